/*
 * Supplies a fixed table of localized message texts through the standard Java ListResourceBundle
 * mechanism. Each key has the form MSG_BBOOENUS_MSG followed by five digits. The static resources
 * array holds every key/value pair, and getContents hands that array to the ListResourceBundle
 * base class. The base class turns it into the lookup behind getString, getObject and getKeys.
 * Beyond that array there is no state, and no call order is needed beyond what ResourceBundle
 * itself imposes. Each value starts with a message identifier such as BBOO0001I and may carry
 * numbered placeholders like {0}, which are left untouched here.
 */
package com.ibm.ejs.resources;

import java.util.ListResourceBundle;

/**
 * Because the class name ends in _zh_TW, ResourceBundle.getBundle treats it as the zh_TW locale
 * variant of the bbooenus bundle family. A key not listed here falls through to the parent bundle
 * chain, and if no bundle in the chain has it, getString throws MissingResourceException. The key
 * numbering has gaps: 00016, 00025, 00027 to 00029, 00094, 00096 to 00099, 00119, 00120, 00270,
 * 00306, 00405 to 00411 and 00415 are absent, so those keys rely entirely on a parent bundle.
 * getBundle creates the class reflectively, which the implicit public no-argument constructor
 * allows.
 */
public class bbooenus_zh_TW extends ListResourceBundle {

    /**
     * The ListResourceBundle base class calls this when it builds its key lookup; application code
     * does not normally call it. Each row of the returned array must be a two-element array: a
     * non-null String key first and a non-null value second. The base class throws
     * NullPointerException on a null key or value while building its map. If a key appeared twice,
     * the later row would overwrite the earlier one in that map, so a new entry needs a number not
     * already used in the table.
     */
    @Override
    public Object[][] getContents() {
        // Returns the shared static array itself, not a copy, so any change made to its rows
        // through this reference would be seen by every later caller in the same class loader. The
        // field is declared below this method, but its initializer runs during class
        // initialization. That happens before any instance can exist, so the array is already
        // populated when this line runs.
        return resources;
    }

    /**
     * Each inner pair maps one key to one message text. Values written as several literals joined
     * with + are constant expressions, so the compiler folds them into a single string. Where one
     * literal ends with a space and the next begins with one, as in MSG_BBOOENUS_MSG00219, both
     * spaces stay in the result. The block and line comments between rows only group entries and
     * have no effect on lookup. Placeholders need not appear in numeric order within a text; in
     * MSG_BBOOENUS_MSG00026, {1} comes before {0}. A caller that fills them by index still
     * supplies the {0} argument first, wherever it sits in the text.
     */
    private static final Object[][] resources = {
            { "MSG_BBOOENUS_MSG00000",
                    "BBOO0000I: WEBSPHERE APPLICATION SERVER FOR Z/OS LICENSED MATERIAL - PROPERTY OF IBM 5655-W65 (C) COPYRIGHT IBM CORP. 2000, 2013 ALL RIGHTS RESERVED. U.S. GOVERNMENT USERS - RESTRICTED RIGHTS - USE, DUPLICATION, OR DISCLOSURE RESTRICTED BY GSA-ADP SCHEDULE CONTRACT WITH IBM CORP. IBM IS A REGISTERED TRADEMARK OF THE IBM CORP." },
            { "MSG_BBOOENUS_MSG00001", "BBOO0001I: WebSphere for z/OS \u63a7\u5236\u7a0b\u5e8f {0}/{1}/{2}/{3} \u6b63\u5728\u555f\u52d5\u3002" },
            { "MSG_BBOOENUS_MSG00002", "BBOO0002I: WebSphere for z/OS \u63a7\u5236\u7a0b\u5e8f {0} \u6b63\u5e38\u7d50\u675f\u3002" },
            { "MSG_BBOOENUS_MSG00003", "BBOO0003E: WebSphere for z/OS \u63a7\u5236\u7a0b\u5e8f {0} \u7570\u5e38\u7d50\u675f\uff0c\u539f\u56e0={1}\u3002" },
            { "MSG_BBOOENUS_MSG00004", "BBOO0004I: WebSphere for z/OS \u670d\u52d9\u8005\u7a0b\u5e8f {0}/{1}/{2}/{3} \u6b63\u5728\u555f\u52d5\u3002" },
            { "MSG_BBOOENUS_MSG00005", "BBOO0005I: WebSphere for z/OS \u670d\u52d9\u8005\u7a0b\u5e8f {0} \u6b63\u5e38\u7d50\u675f\u3002" },
            { "MSG_BBOOENUS_MSG00006", "BBOO0006E: WebSphere for z/OS \u7a0b\u5e8f {0} \u7570\u5e38\u7d50\u675f\uff0c\u539f\u56e0={1}\u3002" },
            { "MSG_BBOOENUS_MSG00007", "BBOO0007I: WebSphere for z/OS \u5e38\u99d0\u7a0b\u5f0f {0}/{1}/{2}/{3} \u6b63\u5728\u555f\u52d5\u3002" },
            { "MSG_BBOOENUS_MSG00008", "BBOO0008I: WebSphere for z/OS \u5e38\u99d0\u7a0b\u5f0f {0} \u6b63\u5e38\u7d50\u675f\u3002" },
            { "MSG_BBOOENUS_MSG00009", "BBOO0009E: WebSphere for z/OS \u5e38\u99d0\u7a0b\u5f0f {0} \u7570\u5e38\u7d50\u675f\uff0c\u539f\u56e0={1}\u3002" },
            { "MSG_BBOOENUS_MSG00010", "BBOO0010W: \u51fd\u6578 {0}+{1} \u5f15\u767c CORBA \u7cfb\u7d71\u7570\u5e38\u72c0\u6cc1 {2}\u3002\u932f\u8aa4\u78bc {3}\u3002" },
            { "MSG_BBOOENUS_MSG00011", "BBOO0011W: \u51fd\u6578 {0}+{1} \u6536\u5230 CORBA \u7cfb\u7d71\u7570\u5e38\u72c0\u6cc1 {2}\u3002\u932f\u8aa4\u78bc {3}\u3002" },
            { "MSG_BBOOENUS_MSG00012", "BBOO0012W: \u51fd\u6578 {0}+{1} \u5f15\u767c\u4f7f\u7528\u8005\u7570\u5e38\u72c0\u6cc1 {2}\u3002" },
            { "MSG_BBOOENUS_MSG00013", "BBOO0013W: \u51fd\u6578 {0}+{1} \u6536\u5230\u4f7f\u7528\u8005\u7570\u5e38\u72c0\u6cc1 {2}\u3002" },
            { "MSG_BBOOENUS_MSG00014", "BBOO0014W: \u51fd\u6578 {0}+{1} \u6536\u5230\u975e\u9810\u671f\u7684\u7570\u5e38\u72c0\u6cc1\u3002" },
            { "MSG_BBOOENUS_MSG00015", "BBOO0015I: {0} \u5e38\u99d0\u7a0b\u5f0f\u7684\u8d77\u59cb\u8a2d\u5b9a\u5b8c\u6210\u3002" },
            { "MSG_BBOOENUS_MSG00017", "BBOO0017E: \u672a\u6307\u5b9a ORBSRVNAME \u53c3\u6578\u3002" },
            { "MSG_BBOOENUS_MSG00018", "BBOO0018I: \u6b63\u8a66\u5716\u5728\u73fe\u884c\u57f7\u884c\u7dd2 ({0} {1}) \u4e2d\u91cd\u8a66\u3002" },
            { "MSG_BBOOENUS_MSG00019", "BBOO0019I: WebSphere for z/OS \u63a7\u5236\u7a0b\u5e8f {0} \u7684\u8d77\u59cb\u8a2d\u5b9a\u5b8c\u6210\u3002" },
            { "MSG_BBOOENUS_MSG00020", "BBOO0020I: WebSphere for z/OS \u670d\u52d9\u8005\u7a0b\u5e8f {0} \u7684\u8d77\u59cb\u8a2d\u5b9a\u5b8c\u6210\u3002" },
            { "MSG_BBOOENUS_MSG00021", "BBOO0021E: \u4e3b\u5f35\u5931\u6557\uff1a'{0}'\uff0c{1} \u6a94\uff0c\u7b2c {2} \u884c\u3002" },
            { "MSG_BBOOENUS_MSG00022", "BBOO0022W: \u51fd\u6578 {0}+{1} \u91cd\u65b0\u64f2\u51fa CORBA \u7cfb\u7d71\u7570\u5e38\u72c0\u6cc1 {2}\u3002\u932f\u8aa4\u78bc {3}\u3002" },
            { "MSG_BBOOENUS_MSG00023", "BBOO0023W: \u51fd\u6578 {0}+{1} \u91cd\u65b0\u64f2\u51fa\u4f7f\u7528\u8005\u7570\u5e38\u72c0\u6cc1 {2}\u3002" },
            { "MSG_BBOOENUS_MSG00024", "BBOO0024I: \u932f\u8aa4\u5c07\u5beb\u5230 {0} {1}\u3002" },
            { "MSG_BBOOENUS_MSG00026", "BBOO0026W: \u5728 {1} \u65e5\u8a8c\u6a94\u7684 {0} \u671f\u9593\u767c\u751f\u5931\u6557\uff0c\u932f\u8aa4\u78bc={2} [{3}]\u3002" },
            { "MSG_BBOOENUS_MSG00030", "BBOO0030W: \u7121\u6cd5\u4f7f\u7528\u6307\u5b9a\u7684 {0} \u8a9e\u8a00\u3002\u5df2\u9810\u8a2d\u70ba\u4f7f\u7528 ENUS\uff08\u7f8e\u5f0f\u82f1\u6587\uff09\u8a9e\u8a00\u3002" },
            { "MSG_BBOOENUS_MSG00031", "BBOO0031E: \u6c92\u6709\u532f\u51fa 'MsgRetrieve()' \u51fd\u6578\u3002\u8acb\u6aa2\u67e5\u60a8\u7684 STEPLIB\uff0c\u78ba\u5b9a\u53ef\u627e\u5230\u5b83\u3002" },
            { "MSG_BBOOENUS_MSG00032", "BBOO0032W: \u6b63\u5728\u8655\u7406\u73fe\u884c\u57f7\u884c\u7dd2 ({2} {3}) \u4e2d\u7684\u4fe1\u865f '{0}' ({1})\u3002" },
            { "MSG_BBOOENUS_MSG00033", "BBOO0033W: \u6b63\u5728\u8655\u7406\u73fe\u884c\u57f7\u884c\u7dd2 ({3} {4}) \u4e2d\u5167\u542b {2} \u7684\u4fe1\u865f '{0}' ({1})\u3002" },
            { "MSG_BBOOENUS_MSG00034", "BBOO0034W: \u6b63\u5728\u7d42\u6b62\u73fe\u884c\u57f7\u884c\u7dd2 ({0} {1})\uff0c\u539f\u56e0={2}\u3002" },
            { "MSG_BBOOENUS_MSG00035", "BBOO0035W: \u6b63\u5728\u7d42\u6b62\u73fe\u884c\u7a0b\u5e8f\uff0c\u539f\u56e0={0}\u3002" },
            { "MSG_BBOOENUS_MSG00036", "BBOO0036E: {0} \u51fd\u6578\u5931\u6557\uff0cRC={1}\u3002" },
            { "MSG_BBOOENUS_MSG00037", "BBOO0037E: {0} \u51fd\u6578\u5931\u6557\uff0cRC={1}\uff0c\u539f\u56e0={2}\u3002" },
            { "MSG_BBOOENUS_MSG00038", "BBOO0038E: {0} \u51fd\u6578\u5931\u6557\uff0cRC={1}\uff0c\u539f\u56e0={2}\uff0c\u5ef6\u4f38\u539f\u56e0={3}\u3002" },
            { "MSG_BBOOENUS_MSG00039", "BBOO0039E: {0} \u51fd\u6578\u5931\u6557\uff0cRV={1}\uff0cRC={2}\uff0cRSN={3}\uff0c[{4}]\u3002" },
            { "MSG_BBOOENUS_MSG00040", "BBOO0040E: {0} \u51fd\u6578\u5931\u6557\uff0cRV={1}\uff0cRC={2}\uff0cRSN={3}\uff0c[{4}]" },
            { "MSG_BBOOENUS_MSG00041", "BBOO0041E: {0} \u51fd\u6578\u5931\u6557\uff0cRV={1}\uff0cRC={2}\uff0cRSN={3}\uff0c[{4}]\u3002" },
            { "MSG_BBOOENUS_MSG00042", "BBOO0042E: {0} \u51fd\u6578\u5931\u6557\uff0cRV={1}\uff0cRC={2}\uff0cRSN={3}\uff0c[{4}]\u3002" },
            { "MSG_BBOOENUS_MSG00043", "BBOO0043E: \u4f3a\u670d\u5668\u968e\u6bb5\u4f5c\u696d\u5931\u6557\uff0c\u5176\u5916\u4f86\u4e3b\u6a5f sin_addr={0} \u7121\u6548\u3002" },
            { "MSG_BBOOENUS_MSG00044", "BBOO0044E: \u5167\u90e8\u901a\u8a0a\u932f\u8aa4\uff1a\u539f\u56e0={0}\u3002" },
            { "MSG_BBOOENUS_MSG00045", "BBOO0045E: \u5167\u90e8\u5931\u6557\uff0c\u539f\u56e0={0}\u3002" },
            { "MSG_BBOOENUS_MSG00046", "BBOO0046E: \u5167\u90e8\u5931\u6557\uff0c\u539f\u56e0={0}\uff0c\u5ef6\u4f38\u539f\u56e0={1}\u3002" },
            { "MSG_BBOOENUS_MSG00047", "BBOO0047E: {0} \u51fd\u6578\u5931\u6557\uff0c\u932f\u8aa4\u78bc={1} [{2}]\u3002" },
            { "MSG_BBOOENUS_MSG00048", "BBOO0048W: WebSphere for z/OS \u5143\u4ef6\u8ffd\u8e64\u53ef\u80fd\u5df2\u907a\u5931\u9805\u76ee\u3002" },
            { "MSG_BBOOENUS_MSG00049", "BBOO0049E: \u672c\u7aef\u4e00\u822c\u547c\u53eb {0} \u5931\u6557\uff0cRV={1}\uff0cRC={2}\uff0cRSN={3}\uff0c[{4}]\u3002" },
            { "MSG_BBOOENUS_MSG00050", "BBOO0050I: EXEC SQL \u4e2d\u767c\u751f\u932f\u8aa4\u3002DSNTIAR \u670d\u52d9\u50b3\u56de\u7684\u8aaa\u660e\u70ba\uff1a{0}\uff1a" },
            { "MSG_BBOOENUS_MSG00051", "BBOO0051W: \u7121\u6cd5\u63d0\u53d6 DB2 DSNTIAR\u3002\u7121\u6cd5\u53d6\u5f97 SQL \u7a0b\u5f0f\u78bc\u7684\u8a73\u7d30\u8aaa\u660e\u3002" },
            { "MSG_BBOOENUS_MSG00052", "BBOO0052W: \u672a\u8a2d\u5b9a\u7d22\u5f15\u9375\u503c\uff0c\u8cc7\u6599\u5132\u5b58\u5eab\u6c92\u6709\u8b8a\u66f4\u3002" },
            { "MSG_BBOOENUS_MSG00053", "BBOO0053E: \u300c\u985e\u5225\u7ba1\u7406\u7a0b\u5f0f\u300d\u7121\u6cd5\u8f09\u5165 DLL {0}\u3002" },
            { "MSG_BBOOENUS_MSG00054", "BBOO0054W: \u300c\u985e\u5225\u7ba1\u7406\u7a0b\u5f0f\u300d\u5728\u985e\u5225\u6e05\u55ae\u4e2d\u627e\u4e0d\u5230 {0} \u985e\u5225\u3002" },
            { "MSG_BBOOENUS_MSG00055", "BBOO0055E: \u300c\u985e\u5225\u7ba1\u7406\u7a0b\u5f0f\u300d\u5728 DLL {1} \u4e2d\u627e\u4e0d\u5230 {0} Factory \u51fd\u6578\u3002" },
            { "MSG_BBOOENUS_MSG00056", "BBOO0056E: \u74b0\u5883\u5b9a\u7fa9\u670d\u52d9 '{0}' \u5931\u6557\uff0c\u56de\u8986\u78bc={1}\u3002" },
            { "MSG_BBOOENUS_MSG00057", "BBOO0057W: \u81ea\u52d5\u91cd\u65b0\u555f\u52d5\u7ba1\u7406\u7a0b\u5f0f (IXCARM) \u670d\u52d9 '{0}' \u8b66\u544a/\u5931\u6557\uff0cRC={1} \u539f\u56e0={2}\u3002" },
            { "MSG_BBOOENUS_MSG00058", "BBOO0058E: \u5206\u6d3e\u65b9\u6cd5\u4e0d\u652f\u63f4 {0} \u4f5c\u696d\u3002" },
            { "MSG_BBOOENUS_MSG00059", "BBOO0059I: \u627e\u4e0d\u5230 PROXYFACTORY {0}\u3002" },
            { "MSG_BBOOENUS_MSG00060", "BBOO0060I: \u5df2\u9806\u5229\u8f09\u5165\u7269\u4ef6\u5c64\u6b21\u8ffd\u8e64 (OLT)\u3002" },
            { "MSG_BBOOENUS_MSG00061", "BBOO0061W: \u51fd\u6578 {0}+{1} \u5f15\u767c {2} \u7570\u5e38\u72c0\u6cc1\u3002\u5176\u5b83\u8cc7\u6599\uff1a{3}\u3002" },
            { "MSG_BBOOENUS_MSG00062", "BBOO0062E: \u7121\u6cd5\u8f09\u5165\u7269\u4ef6\u5c64\u6b21\u8ffd\u8e64 DLL\u3002" },
            { "MSG_BBOOENUS_MSG00063", "BBOO0063E: \u627e\u4e0d\u5230\u7269\u4ef6\u5c64\u6b21\u8ffd\u8e64 INIT \u5e38\u5f0f\u3002" },
            { "MSG_BBOOENUS_MSG00064", "BBOO0064E: \u4f3a\u670d\u5668\u7121\u6cd5\u5206\u6d3e {0} \u985e\u5225\u4e2d\u7684\u65b9\u6cd5\u3002" },
            { "MSG_BBOOENUS_MSG00065", "BBOO0065W: \u300cShasta \u57f7\u884c\u6642\u671f\u300d\u51fd\u6578 {0} \u627e\u4e0d\u5230 {1} \u985e\u5225\u3002" },
            { "MSG_BBOOENUS_MSG00066", "BBOO0066I: \u300cShasta \u57f7\u884c\u6642\u671f\u300d\u51fd\u6578 {0} \u5075\u6e2c\u5230\u8a72 {1} {2}\u3002" },
            { "MSG_BBOOENUS_MSG00067", "BBOO0067W: \u300cShasta \u57f7\u884c\u6642\u671f\u300d\u51fd\u6578 {0} \u5075\u6e2c\u5230\u8a72 {1} {2}\u3002" },
            { "MSG_BBOOENUS_MSG00068", "BBOO0068E: \u300cShasta \u57f7\u884c\u6642\u671f\u300d\u51fd\u6578 {0} \u5075\u6e2c\u5230\u8a72 {1} {2}\u3002" },
            { "MSG_BBOOENUS_MSG00069", "BBOO0069E: \u300cShasta \u57f7\u884c\u6642\u671f\u300d\u51fd\u6578 {0} \u7121\u6cd5\u8f09\u5165 {2} \u985e\u5225\u7684 Java \u5be6\u4f5c\u985e\u5225 {1}\u3002" },
            { "MSG_BBOOENUS_MSG00070", "BBOO0070E: \u300cShasta \u57f7\u884c\u6642\u671f\u300d\u51fd\u6578 {0} \u627e\u4e0d\u5230 Java VM DLL {1}\u3002" },
            { "MSG_BBOOENUS_MSG00071", "BBOO0071E: \u300cShasta \u57f7\u884c\u6642\u671f\u300d\u51fd\u6578 {0} \u7121\u6cd5\u5efa\u7acb JNI \u74b0\u5883\u3002" },
            { "MSG_BBOOENUS_MSG00072", "BBOO0072E: \u300cShasta \u57f7\u884c\u6642\u671f\u300d\u51fd\u6578 {0} \u5075\u6e2c\u5230 Java VM \u672a\u555f\u52d5\u3002" },
            { "MSG_BBOOENUS_MSG00073", "BBOO0073E: \u300cShasta \u57f7\u884c\u6642\u671f\u300d\u51fd\u6578 {0} \u5075\u6e2c\u5230 Java VM \u4e2d\u767c\u751f\u4e0b\u5217\u7570\u5e38\u72c0\u6cc1\u3002JVM \u7570\u5e38\u72c0\u6cc1\u8a0a\u606f = {1}   JVM \u5806\u758a\u8ffd\u8e64 = {2}\u3002" },
            { "MSG_BBOOENUS_MSG00074", "BBOO0074E: MODIFY \u6307\u4ee4\u4e0d\u6b63\u78ba\u3002" },
            { "MSG_BBOOENUS_MSG00075", "BBOO0075E: \u7121\u6cd5\u6392\u7a0b\u5de5\u4f5c\uff0cWLM \u61c9\u7528\u7a0b\u5f0f\u74b0\u5883 {0} \u5df2\u505c\u6b62\u3002" },
            { "MSG_BBOOENUS_MSG00076", "BBOO0076E: \u5e38\u99d0\u7a0b\u5f0f asynchio \u5e38\u5f0f\u5931\u6557\uff0cRV={0}\uff0cRC={1}\uff0cRSN={2}\uff0c[{3}]\u3002" },
            { "MSG_BBOOENUS_MSG00077", "BBOO0077I: WebSphere for z/OS \u670d\u52d9\u8005\u7a0b\u5e8f {0} \u5df2\u56de\u6536\u3002" },
            { "MSG_BBOOENUS_MSG00078", "BBOO0078E: \u7121\u6cd5\u56de\u6536 WebSphere for z/OS \u670d\u52d9\u8005\u7a0b\u5e8f {0}\u3002" },
            { "MSG_BBOOENUS_MSG00079", "BBOO0079E: \u5167\u90e8\u5931\u6557\uff0c\u539f\u56e0={0}\uff0cRC={1}\uff0c\u5ef6\u4f38\u539f\u56e0={2}\u3002" },
            { "MSG_BBOOENUS_MSG00080", "BBOO0080W: \u74b0\u5883\u6a94\u4e2d {1} \u7684\u503c {0} \u5728 {2} \u4f4d\u7f6e\u6709\u7121\u6548\u7684\u5b57\u5143\u3002\u6703\u5c07\u932f\u8aa4\u65e5\u8a8c\u8a18\u8f09\u5c0e\u5411\u81f3 CERR\u3002" },
            { "MSG_BBOOENUS_MSG00081", "BBOO0081W: \u300c\u7cfb\u7d71\u7ba1\u7406\u300d\u914d\u7f6e\u4e2d\u7684\u65e5\u8a8c\u4e32\u6d41\u540d\u7a31\u4e0d\u7b26\u5408 LOGSTREAMNAME \u74b0\u5883\u8b8a\u6578\u7684\u503c\u3002\u4f7f\u7528\u300c\u7cfb\u7d71\u7ba1\u7406\u300d\u914d\u7f6e\u503c {0}\u3002" },
            { "MSG_BBOOENUS_MSG00082", "BBOO0082E: {1} \u4e32\u6d41\u7684\u300c\u7cfb\u7d71\u65e5\u8a8c\u7a0b\u5f0f\u300d\u670d\u52d9 {0} \u56e0\u5931\u6557\u800c\u50b3\u56de - RC={2}\uff0cRSN={3}\u3002\u6703\u5c07\u932f\u8aa4\u65e5\u8a8c\u8a18\u8f09\u5c0e\u5411\u81f3 CERR\u3002" },
            { "MSG_BBOOENUS_MSG00083", "BBOO0083E: BBORBLOG \u7a0b\u5f0f\u7684\u8f38\u5165\u6240\u6307\u5b9a\u7684\u8f38\u5165\u53c3\u6578\u4e0d\u6b63\u78ba\u3002\u5fc5\u9808\u63d0\u4f9b\u4e32\u6d41\u540d\u7a31\u3002" },
            { "MSG_BBOOENUS_MSG00084", "BBOO0084E: BBORBLOG \u7a0b\u5f0f\u7684\u8f38\u5165\u6240\u6307\u5b9a\u7684\u4e32\u6d41\u540d\u7a31\u9577\u5ea6\u4e0d\u6b63\u78ba\u3002\u9577\u5ea6\u4e0d\u5f97\u8d85\u904e 26 \u500b\u5b57\u5143\u3002" },
            { "MSG_BBOOENUS_MSG00085", "BBOO0085E: BBORBLOG \u7a0b\u5f0f\u7684\u8f38\u5165\u6240\u6307\u5b9a\u7684\u683c\u5f0f\u9078\u9805\u4e0d\u6b63\u78ba\u3002\u6709\u6548\u7684\u683c\u5f0f\u9078\u9805\u70ba 80 \u548c NOFORMAT\u3002" },
            { "MSG_BBOOENUS_MSG00086", "BBOO0086E: BBORBLOG \u7a0b\u5f0f\u5728\u958b\u555f DD:BBOLOG \u7684\u76f8\u95dc\u806f\u6a94\u6848\u6642\u767c\u73fe\u932f\u8aa4\u3002" },
            { "MSG_BBOOENUS_MSG00087", "BBOO0087E: BBORBLOG \u7a0b\u5f0f\u5728\u547c\u53eb\u7cfb\u7d71\u65e5\u8a8c\u7a0b\u5f0f\u670d\u52d9 {0} \u671f\u9593\u767c\u73fe\u932f\u8aa4\u3002\u670d\u52d9\u5df2\u8fd4\u56de - RC={1}\uff0cRSN={2}\u3002" },
            { "MSG_BBOOENUS_MSG00088", "BBOO0088E: BBORBLOG \u7a0b\u5f0f\u5728\u5beb\u5165 DD:BBOLOG \u7684\u76f8\u95dc\u806f\u6a94\u6848\u6642\u767c\u73fe\u932f\u8aa4\u3002" },
            { "MSG_BBOOENUS_MSG00089", "BBOO0089E: BBORBLOG \u7a0b\u5f0f\u56e0\u932f\u8aa4\u800c\u7d42\u6b62\u3002\u53ef\u80fd\u6703\u622a\u65b7\u700f\u89bd\u6a94\u8f38\u51fa\u3002" },
            { "MSG_BBOOENUS_MSG00090", "BBOO0090E: \u7121\u6cd5\u548c {0} \u65e5\u8a8c\u4e32\u6d41\u9023\u63a5\u3002\u65e5\u8a8c\u4e32\u6d41 BLKSIZE {1} \u5c0f\u65bc\u5bb9\u8a31\u7684\u4e0b\u9650 255\u3002" },
            { "MSG_BBOOENUS_MSG00091", "BBOO0091E: \u5728\u300c\u5be6\u4f5c\u5132\u5b58\u5eab\u300d\u4e2d\u627e\u4e0d\u5230\u4f3a\u670d\u5668\u5225\u540d {0}\u3002" },
            { "MSG_BBOOENUS_MSG00092", "BBOO0092E: \u5728\u300c\u5be6\u4f5c\u5132\u5b58\u5eab\u300d\u4e2d\u627e\u4e0d\u5230 implid {0}\u3002" },
            { "MSG_BBOOENUS_MSG00093", "BBOO0093E: {0} \u4f3a\u670d\u5668\u627e\u4e0d\u5230 WebSphere for z/OS \u5e38\u99d0\u7a0b\u5f0f\u3002" },
            { "MSG_BBOOENUS_MSG00095", "BBOO0095E: WebSphere for z/OS \u5e38\u99d0\u7a0b\u5f0f\u7121\u6cd5\u8d77\u59cb\u8a2d\u5b9a\uff0c\u56e0\u70ba\u53e6\u4e00\u500b\u5e38\u99d0\u7a0b\u5f0f\u5df2\u5728\u555f\u52d5\u4e2d\u3002" },

            { "MSG_BBOOENUS_MSG00100", "BBOO0100E: WebSphere for z/OS \u63a7\u5236\u7a0b\u5e8f {0} \u7121\u6cd5\u8d77\u59cb\u8a2d\u5b9a\uff0c\u56e0\u70ba\u6b63\u5728\u555f\u52d5\u53e6\u4e00\u500b\u540c\u540d\u7684\u63a7\u5236\u7a0b\u5e8f\u3002" },
            { "MSG_BBOOENUS_MSG00101", "BBOO0101E: WebSphere for z/OS \u63a7\u5236\u7a0b\u5e8f {0} \u7121\u6cd5\u8d77\u59cb\u8a2d\u5b9a\uff0c\u56e0\u70ba\u53e6\u4e00\u500b\u540c\u540d\u7684\u63a7\u5236\u7a0b\u5e8f\u5df2\u8655\u65bc\u4f5c\u7528\u4e2d\u3002" },
            { "MSG_BBOOENUS_MSG00102", "BBOO0102W: WebSphere for z/OS \u5728\u7b49\u5f85 {0} \u4f3a\u670d\u5668\u555f\u52d5\u671f\u9593\u767c\u751f\u975e\u9810\u671f\u7684\u5ef6\u9072\u3002" },
            { "MSG_BBOOENUS_MSG00103", "BBOO0103W: WebSphere for z/OS \u6b63\u5728\u7b49\u5f85 {0} \u4f3a\u670d\u5668\u555f\u52d5\uff0c\u7b2c\u4e8c\u6b21\u8b66\u544a\u3002" },
            { "MSG_BBOOENUS_MSG00104", "BBOO0104E: WebSphere for z/OS \u6b63\u5728\u7b49\u5f85 {0} \u4f3a\u670d\u5668\u555f\u52d5\uff0c\u4f46\u537b\u767c\u751f\u903e\u6642\u3002" },

            { "MSG_BBOOENUS_MSG00105", "BBOO0105E: \u6c92\u6709\u6307\u5b9a WebSphere for z/OS \u63a7\u5236\u7a0b\u5e8f {0} \u7a0b\u5f0f {1} PPT \u9805\u76ee {2}\u3002" },
            { "MSG_BBOOENUS_MSG00106", "BBOO0106E: \u4e0d\u61c9\u6307\u5b9a WebSphere for z/OS \u63a7\u5236\u7a0b\u5e8f {0} \u7a0b\u5f0f {1} PPT \u9805\u76ee {2}\u3002" },
            { "MSG_BBOOENUS_MSG00107", "BBOO0107E: \u672a\u6b63\u78ba\u6307\u5b9a WebSphere for z/OS \u63a7\u5236\u7a0b\u5e8f {0} \u7a0b\u5f0f {1} PPT \u9805\u76ee {2}\u3002" },
            { "MSG_BBOOENUS_MSG00108", "BBOO0108E: \u6c92\u6709\u6307\u5b9a WebSphere for z/OS \u7a0b\u5f0f {0} PPT \u9805\u76ee {1}\u3002" },
            { "MSG_BBOOENUS_MSG00109", "BBOO0109E: \u4e0d\u61c9\u6307\u5b9a WebSphere for z/OS \u7a0b\u5f0f {0} PPT \u9805\u76ee {1}\u3002" },
            { "MSG_BBOOENUS_MSG00110", "BBOO0110E: \u672a\u6b63\u78ba\u6307\u5b9a WebSphere for z/OS \u7a0b\u5f0f {0} PPT \u9805\u76ee {1}\u3002" },

            { "MSG_BBOOENUS_MSG00111", "BBOO0111E: \u8a66\u5716\u5206\u6d3e {1} \u985e\u5225\u7684 {0} \u65b9\u6cd5\uff0c\u4f46\u537b\u767c\u73fe\u672a\u6355\u6349\u5230\u7684\u7cfb\u7d71\u7570\u5e38\u72c0\u6cc1 {2}\u3002" },
            { "MSG_BBOOENUS_MSG00112", "BBOO0112E: \u8a66\u5716\u5206\u6d3e {1} \u985e\u5225\u7684 {0} \u65b9\u6cd5\uff0c\u4f46\u537b\u767c\u73fe\u672a\u6355\u6349\u5230\u7684\u4f7f\u7528\u8005\u7570\u5e38\u72c0\u6cc1 {2}\u3002" },
            { "MSG_BBOOENUS_MSG00113", "BBOO0113E: \u8a66\u5716\u5206\u6d3e {1} \u985e\u5225\u7684 {0} \u65b9\u6cd5\uff0c\u4f46\u537b\u767c\u73fe\u672a\u6355\u6349\u5230\u7684\u64f2\u51fa\u3002" },

            { "MSG_BBOOENUS_MSG00114", "BBOO0114W: BBORBLOG \u7a0b\u5f0f\u5728\u5617\u8a66\u700f\u89bd\u65e5\u8a8c\u4e32\u6d41\u6642\u767c\u73fe\u932f\u8aa4\u3002\u65e5\u8a8c\u4e32\u6d41\u70ba\u7a7a\u7684\u3002" },
            { "MSG_BBOOENUS_MSG00115", "BBOO0115E: BBORBLOG \u7a0b\u5f0f\u5728\u5617\u8a66\u9023\u63a5\u65e5\u8a8c\u4e32\u6d41\u6642\u767c\u73fe\u932f\u8aa4\u3002\u4f7f\u7528\u8005\u5c0d\u65e5\u8a8c\u4e32\u6d41\u6c92\u6709\u8b80\u53d6\u6b0a\u3002" },
            { "MSG_BBOOENUS_MSG00116", "BBOO0116E: BBORBLOG \u7a0b\u5f0f\u5728\u5617\u8a66\u9023\u63a5\u65e5\u8a8c\u4e32\u6d41\u6642\u767c\u73fe\u932f\u8aa4\u3002\u672a\u5b9a\u7fa9\u6307\u5b9a\u7684\u65e5\u8a8c\u4e32\u6d41\u3002" },

            { "MSG_BBOOENUS_MSG00117", "BBOO0117E: \u4e3b\u6a5f ip_addr {1} \u7684 {0} \u51fd\u6578\u5931\u6557\uff0cRV={2}\uff0cRC={3}\uff0cRSN={4}, [{5}]" },
            { "MSG_BBOOENUS_MSG00118", "BBOO0118E: \u4e3b\u6a5f\u540d\u7a31 {1} \u7684 {0} \u51fd\u6578\u5931\u6557\uff0cRV={2}\uff0cRC={3}\uff0cRSN={4}, [{5}]" },

            { "MSG_BBOOENUS_MSG00121", "BBOO0121E: \u6536\u5230 GIOP \u56de\u8986\u8a0a\u606f\uff08RequestID = {0}\uff09\uff0c\u4f46\u537b\u627e\u4e0d\u5230\u76f8\u5c0d\u61c9\u7684\u8981\u6c42\u3002" },

            { "MSG_BBOOENUS_MSG00122", "BBOO0122E: \u5728\u67e5\u95b1\u985e\u5225\u540d\u7a31 {0} \u6642\uff0c\u767c\u73fe\u8868\u683c\u4e2d\u7684\u9805\u76ee\u70ba\u7a7a\u503c" },

            { "MSG_BBOOENUS_MSG00123", "BBOO0123E: \u6307\u5b9a\u7d66 ORBID \u53c3\u6578\u7684\u503c\u7121\u6548" },

            { "MSG_BBOOENUS_MSG00124", "BBOO0124E: \u672a\u6307\u5b9a ORBID \u95dc\u9375\u5b57\u7684\u503c" },

            { "MSG_BBOOENUS_MSG00125", "BBOO0125E: \u672a\u6307\u5b9a ORBSRVNAME \u95dc\u9375\u5b57\u7684\u503c" },

            { "MSG_BBOOENUS_MSG00126", "BBOO0126E: \u672a\u6307\u5b9a ORBTYPE \u95dc\u9375\u5b57\u7684\u503c" },

            { "MSG_BBOOENUS_MSG00127", "BBOO0127E: {0} \u6a21\u7d44\u8f09\u5165\u5931\u6557" },

            { "MSG_BBOOENUS_MSG00128", "BBOO0128E: WebSphere for z/OS \u627e\u4e0d\u5230 RRS" },

            { "MSG_BBOOENUS_MSG00129", "BBOO0129E: \u6307\u5b9a\u7d66 ORBCBI \u95dc\u9375\u5b57\u7684\u503c\u7121\u6548" },

            { "MSG_BBOOENUS_MSG00130", "BBOO0130E: \u672a\u6307\u5b9a ORBCBI \u95dc\u9375\u5b57\u7684\u503c" },

            { "MSG_BBOOENUS_MSG00131", "BBOO0131W: \u5728\u5e38\u99d0\u7a0b\u5f0f\u8a66\u5716\u505c\u6b62 {0} \u4f3a\u670d\u5668\u671f\u9593\u767c\u73fe\u932f\u8aa4\u3002" },

            { "MSG_BBOOENUS_MSG00132", "BBOO0132I: \u5176\u4ed6 WebSphere for z/OS \u4f3a\u670d\u5668\u5df2\u505c\u6b62\uff0c\u7e7c\u7e8c\u505c\u6b62\u5e38\u99d0\u7a0b\u5f0f\u3002" },
            { "MSG_BBOOENUS_MSG00133", "BBOO0133I: \u91dd\u5c0d {0} \u4f3a\u670d\u5668\u767c\u51fa WebSphere for z/OS Stop \u6307\u4ee4\u3002" },
            { "MSG_BBOOENUS_MSG00134", "BBOO0134I: WebSphere for z/OS \u53d6\u6d88\u91dd\u5c0d {0} \u4f3a\u670d\u5668\u6240\u767c\u51fa\u7684 ARMRESTART \u6307\u4ee4\u3002" },
            { "MSG_BBOOENUS_MSG00135", "BBOO0135I: BBOO00135 \u91dd\u5c0d {0} \u4f3a\u670d\u5668\u767c\u51fa WebSphere for z/OS Cancel \u6307\u4ee4\u3002" },

            { "MSG_BBOOENUS_MSG00136", "BBOO0136E: \u7121\u6cd5\u555f\u52d5 {0} \u4f3a\u670d\u5668\uff0c\u56e0\u70ba\u6b63\u5728\u505c\u6b62 WebSphere for z/OS \u5e38\u99d0\u7a0b\u5f0f\u3002" },

            { "MSG_BBOOENUS_MSG00137", "BBOO0137W: \u767c\u751f 0D6 \u7570\u5e38\u7d42\u6b62\u3002\u76ee\u6a19 PC \u4e0d\u518d\u6709\u6548\u3002" },

            { "MSG_BBOOENUS_MSG00138", "BBOO0138W: WebSphere for z/OS \u5728\u7b49\u5f85 {0} \u4f3a\u670d\u5668\u505c\u6b62\u671f\u9593\u767c\u751f\u975e\u9810\u671f\u7684\u5ef6\u9072\u3002" },

            { "MSG_BBOOENUS_MSG00139", "BBOO0139W: WebSphere for z/OS \u6b63\u5728\u7b49\u5f85 {0} \u4f3a\u670d\u5668\u505c\u6b62\uff0c\u7b2c\u4e8c\u6b21\u8b66\u544a\u3002" },
            { "MSG_BBOOENUS_MSG00140", "BBOO0140E: WebSphere for z/OS \u6b63\u5728\u7b49\u5f85 {0} \u4f3a\u670d\u5668\u505c\u6b62\uff0c\u4f46\u537b\u767c\u751f\u903e\u6642\u3002" },

            { "MSG_BBOOENUS_MSG00141", "BBOO0141E: \u672a\u5be6\u4f5c\u985e\u5225/\u65b9\u6cd5 {0}\u3002" },

            { "MSG_BBOOENUS_MSG00142", "BBOO0142E: {0} \u4f3a\u670d\u5668\u81f3 {1} \u57e0\u7684 Socket bind() \u5931\u6557\uff0cRV={2}\uff0cRC={3}\uff0cRSN={4}, [{5}]\u3002" },

            { "MSG_BBOOENUS_MSG00143", "BBOO0143I: ARM \u767b\u9304\u5931\u6557 - \u5728\u9019\u500b\u7cfb\u7d71\u4e0a\uff0cARM \u4e0d\u5728\u4f5c\u7528\u4e2d" },
            { "MSG_BBOOENUS_MSG00144", "BBOO0144I: ARM \u5075\u6e2c\u5230\u5931\u6557\uff0c\u4e14\u6b63\u5728\u91cd\u65b0\u555f\u52d5\u9019\u500b\u4f3a\u670d\u5668" },
            { "MSG_BBOOENUS_MSG00145", "BBOO0145E: ARM \u767b\u9304\u5931\u6557 - ARM \u806f\u7d50\u8cc7\u6599\u96c6\u5df2\u6eff" },
            { "MSG_BBOOENUS_MSG00146", "BBOO0146I: ARM \u767b\u9304\u5931\u6557 - ARM \u5075\u6e2c\u5230\u540d\u7a31\u91cd\u8907" },
            { "MSG_BBOOENUS_MSG00147", "BBOO0147I: ARM READY \u5931\u6557 - \u8d85\u904e ARM \u903e\u6642" },
            { "MSG_BBOOENUS_MSG00148", "BBOO0148W: ARM READY \u5931\u6557 - \u4f3a\u670d\u5668\u672a\u767b\u9304" },
            { "MSG_BBOOENUS_MSG00149", "BBOO0149I: ARM WAITPRED \u5931\u6557 - \u8d85\u904e ARM \u903e\u6642" },

            { "MSG_BBOOENUS_MSG00150", "BBOO0150E: \u5df2\u5ffd\u7565\u6307\u4ee4\uff0c\u91dd\u5c0d {0} \u4f3a\u670d\u5668\u767c\u51fa STOP \u6307\u4ee4" },
            { "MSG_BBOOENUS_MSG00151", "BBOO0151E: \u5df2\u5ffd\u7565\u6307\u4ee4\uff0c\u91dd\u5c0d {0} \u4f3a\u670d\u5668\u767c\u51fa MODIFY CANCEL \u6307\u4ee4" },
            { "MSG_BBOOENUS_MSG00152", "BBOO0152E: WebSphere for z/OS \u670d\u52d9\u8005\u7a0b\u5e8f\u4e0d\u652f\u63f4 STOP \u548c MODIFY \u6307\u4ee4" },

            { "MSG_BBOOENUS_MSG00153", "BBOO0153I: \u5728\u9023\u63a5\u65e5\u8a8c\u4e32\u6d41\u524d\uff0c\u5df2\u5c07\u4e0b\u5217\u4e00\u4e9b\u8a0a\u606f\u5beb\u5230 CERR \u4e2d\uff1a{0}\u3002" },

            { "MSG_BBOOENUS_MSG00154", "BBOO0154E: WebSphere for z/OS \u5e38\u99d0\u7a0b\u5f0f {0} \u7121\u6cd5\u7372\u6388\u6b0a\u57f7\u884c" },
            { "MSG_BBOOENUS_MSG00155", "BBOO0155E: \u300cWebSphere for z/OS \u63a7\u5236\u7a0b\u5e8f\u300d{0} \u7121\u6cd5\u7372\u6388\u6b0a\u57f7\u884c" },

            { "MSG_BBOOENUS_MSG00156", "BBOO0156I: {1} \u7e8c\u9801 {0}\uff0cTCB={2}" },

            { "MSG_BBOOENUS_MSG00157", "BBOO0157E: JVM EXIT API \u5df2\u9a45\u52d5\u3002\u6b63\u5728\u7d50\u675f JVM\uff0c\u932f\u8aa4\u78bc={0}" },
            { "MSG_BBOOENUS_MSG00158", "BBOO0158E: JVM ABORT API \u5df2\u9a45\u52d5\u3002JVM \u4e2d\u65b7\u4e2d\u3002" },
            { "MSG_BBOOENUS_MSG00159", "BBOO0159E: \u57f7\u884c\u7dd2\u985e\u578b ({0}) {1}\u3002" },

            { "MSG_BBOOENUS_MSG00160", "BBOO0160E: {0} \u51fd\u6578\u5931\u6557\uff0cRV={1}\uff0cRC={2}\uff0cRSN={3}\uff0c[{4}]\u4e3b\u6a5f\u540d\u7a31/IP\uff1a{5}" },
            { "MSG_BBOOENUS_MSG00161", "BBOO0161E: {0} \u51fd\u6578\u5931\u6557\uff0cRV={1}\uff0cRC={2}\uff0cRSN={3}\uff0c[{4}]\u4e3b\u6a5f\u540d\u7a31/IP\uff1a{5}\uff0c\u57e0\uff1a{6}" },

            { "MSG_BBOOENUS_MSG00162", "BBOO0162W: {0} \u6a21\u7d44\u8f09\u5165\u5931\u6557\u3002" },

            { "MSG_BBOOENUS_MSG00163", "BBOO0163W: \u5728 {1} \u6a21\u7d44\u4e2d\u627e\u4e0d\u5230 {0} \u51fd\u6578\u3002" },

            { "MSG_BBOOENUS_MSG00164", "BBOO0164W: {0} \u51fd\u6578\u5931\u6557\uff0cRC={1}\u3002\u7cfb\u7d71\u5224\u65b7\u539f\u56e0\u70ba {2}" },

            { "MSG_BBOOENUS_MSG00165", "BBOO0165E: ARM \u767b\u9304\u5931\u6557 - \u903e\u6642" },

            { "MSG_BBOOENUS_MSG00166", "BBOO0166E: \u670d\u52d9\u8005\u7a0b\u5e8f\u627e\u4e0d\u5230 WebSphere for z/OS \u63a7\u5236\u7a0b\u5e8f {0}\u3002" },
            { "MSG_BBOOENUS_MSG00167", "BBOO0167E: \u670d\u52d9\u8005\u7a0b\u5e8f\u7121\u6cd5\u50b3\u9001\u8981\u6c42/\u56de\u61c9\uff0c\u56e0\u70ba\u8a0a\u606f\u9577\u5ea6 ({0}) \u8d85\u904e\u4e0a\u9650 ({1})\u3002" },

            { "MSG_BBOOENUS_MSG00168", "BBOO0168W: \u7121\u6cd5\u5c07 {0} \u56de\u61c9\u50b3\u56de\u7d66 {2} \u6240\u767c\u8981\u6c42\u7684 {1} \u65b9\u6cd5" },
            { "MSG_BBOOENUS_MSG00169", "BBOO0169W: \u6b63\u5728\u5c07 {0} \u56de\u61c9\u50b3\u56de\u7d66 {2} \u6240\u767c\u8981\u6c42\u7684 {1} \u65b9\u6cd5" },

            { "MSG_BBOOENUS_MSG00170", "BBOO0170E: CEE3DMP \u5931\u6557\uff0c\u8a0a\u606f\u865f\u78bc\uff1a{0}" },

            { "MSG_BBOOENUS_MSG00171", "BBOO0171I: WebSphere for z/OS \u63a7\u5236\u7a0b\u5e8f {0} \u6c92\u6709\u5728\u6240\u914d\u7f6e\u7684\u7cfb\u7d71 {1} \u4e0a\u555f\u52d5" },

            { "MSG_BBOOENUS_MSG00172", "BBOO0172I: WebSphere for z/OS \u670d\u52d9\u8005\u7a0b\u5e8f {0} \u6c92\u6709\u5728\u6240\u914d\u7f6e\u7684\u7cfb\u7d71 {1} \u4e0a\u555f\u52d5" },

            { "MSG_BBOOENUS_MSG00173", "BBOO0173I: {0}/{1} \u4f3a\u670d\u5668\u5728 {2} \u4e0a\u8655\u65bc\u4f5c\u7528\u4e2d\uff0c\u5176\u5c64\u6b21\u70ba {3}{4}" },

            { "MSG_BBOOENUS_MSG00174", "BBOO0174E: \u6307\u5b9a\u7684\u7279\u5b9a\u8ffd\u8e64\u9ede\u904e\u591a" },
            { "MSG_BBOOENUS_MSG00175", "BBOO0175E: \u627e\u5230\u5de6\u62ec\u5f27\uff0c\u4f46\u537b\u7121\u53f3\u62ec\u5f27" },
            { "MSG_BBOOENUS_MSG00176", "BBOO0176E: \u8ffd\u8e64\u9ede ID \u9577\u5ea6\u4e0d\u6b63\u78ba" },
            { "MSG_BBOOENUS_MSG00177", "BBOO0177E: \u8ffd\u8e64\u9ede ID \u542b\u6709\u975e\u5341\u516d\u9032\u4f4d\u7684\u503c" },

            { "MSG_BBOOENUS_MSG00178", "BBOO0178I: {0} \u6307\u4ee4\u5f8c\u9762\u53ef\u653e\u7f6e\u4e0b\u5217\u4e00\u500b\u95dc\u9375\u5b57\uff1a" },
            { "MSG_BBOOENUS_MSG00179", "BBOO0179I: {0} - {1}" },
            { "MSG_BBOOENUS_MSG00180", "BBOO0180E: {0} \u6307\u4ee4\u7684\u6700\u5f8c\u4e00\u500b\u95dc\u9375\u5b57\u7121\u6cd5\u8fa8\u8b58\uff0c\u6709\u6548\u503c\u70ba\uff1a" },

            { "MSG_BBOOENUS_MSG00181", "BBOO0181E: DISPLAY \u6307\u4ee4\u7684\u95dc\u9375\u5b57\u5fc5\u9808\u4ee5\u9017\u9ede\u548c\u6307\u4ee4\u9694\u958b" },
            { "MSG_BBOOENUS_MSG00182", "BBOO0182I: \u4f3a\u670d\u5668             ASID   \u7cfb\u7d71    \u5c64\u6b21                \u72c0\u614b" },
            { "MSG_BBOOENUS_MSG00183", "BBOO0183I: {0}/{1}  {2}x  {3}  {4}  {5}" },
            { "MSG_BBOOENUS_MSG00184", "BBOO0184I: {0}/{1} \u4f3a\u670d\u5668\u6c92\u6709\u670d\u52d9\u8005\u7a0b\u5e8f" },
            { "MSG_BBOOENUS_MSG00185", "BBOO0185I: {0}/{1} \u4f3a\u670d\u5668\u5177\u6709 {2} \u670d\u52d9\u8005\u7a0b\u5e8f {3} (ASID{4}: {5})" },
            { "MSG_BBOOENUS_MSG00186", "BBOO0186E: {0} \u6307\u4ee4\u6c92\u6709\u984d\u5916\u7684\u95dc\u9375\u5b57" },
            { "MSG_BBOOENUS_MSG00187", "BBOO0187I: \u6c92\u6709\u4f3a\u670d\u5668\u4f5c\u7528\u4e2d" },
            { "MSG_BBOOENUS_MSG00188", "BBOO0188I: {0} \u6307\u4ee4\u7684\u8f38\u51fa\u7d50\u675f" },

            { "MSG_BBOOENUS_MSG00189", "BBOO0189I: {0}/{1} \u4f3a\u670d\u5668\u7684\u901a\u8a0a\u5354\u5b9a\u548c\u63a5\u807d\u57e0" },
            { "MSG_BBOOENUS_MSG00190", "BBOO0190I: {0}   {1}" },

            { "MSG_BBOOENUS_MSG00191", "BBOO0191I: {0}/{1} \u4f3a\u670d\u5668\u6240\u7528\u901a\u8a0a\u5354\u5b9a\u7684\u4f3a\u670d\u5668\u968e\u6bb5\u4f5c\u696d\u8a08\u6578" },
            { "MSG_BBOOENUS_MSG00192", "BBOO0192I: {0}   {1}" },

            { "MSG_BBOOENUS_MSG00193", "BBOO0193I: {0}/{1} \u4f3a\u670d\u5668\u542b\u6709 {2} {3} \u500b\u4f3a\u670d\u5668\u968e\u6bb5\u4f5c\u696d" },
            { "MSG_BBOOENUS_MSG00194", "BBOO0194I: \u6309\u5982\u4e0b\u6240\u793a\uff0c{0}/{1} \u4f3a\u670d\u5668\u542b\u6709 {2} {3} \u500b\u4f3a\u670d\u5668\u968e\u6bb5\u4f5c\u696d" },
            { "MSG_BBOOENUS_MSG00195", "BBOO0195I: {0}" },

            { "MSG_BBOOENUS_MSG00196", "BBOO0196I: {0}/{1} \u4f3a\u670d\u5668\u7684\u8ffd\u8e64\u8cc7\u8a0a" },
            { "MSG_BBOOENUS_MSG00197", "BBOO0197I: {0}" },

            { "MSG_BBOOENUS_MSG00198", "BBOO0198E: \u9019\u500b\u95dc\u9375\u5b57\u5f8c\u9762\u9700\u6709\u7b49\u865f" },
            { "MSG_BBOOENUS_MSG00199", "BBOO0199E: \u9019\u500b MODIFY \u6307\u4ee4\u4e0d\u9700\u984d\u5916\u7684\u95dc\u9375\u5b57" },
            { "MSG_BBOOENUS_MSG00200", "BBOO0200E: \u9019\u500b MODIFY \u6307\u4ee4\u8981\u6c42\u7b49\u865f\u5f8c\u9762\u9700\u6709\u8cc7\u6599\u3002\u8acb\u6307\u5b9a =HELP \u53d6\u5f97\u8aaa\u660e" },

            { "MSG_BBOOENUS_MSG00201", "BBOO0201I: {0}/{1}/{2} \u4f3a\u670d\u5668\u7684 JVM \u8cc7\u6599\u5806\u8cc7\u8a0a" },
            { "MSG_BBOOENUS_MSG00202", "BBOO0202I: ({0}) {1}" },

            { "MSG_BBOOENUS_MSG00203", "BBOO0203E: \u300cShasta \u57f7\u884c\u6642\u671f\u300d\u51fd\u6578 {0} \u7121\u6cd5\u8f09\u5165 JAVA VM DLL {1}\u3002{2}" },

            { "MSG_BBOOENUS_MSG00204", "BBOO0204I: {0}/{1}/{2} \u4f3a\u670d\u5668\u7684 JVM \u8cc7\u6599\u5806\u8cc7\u8a0a\u5b8c\u6210" },

            { "MSG_BBOOENUS_MSG00205", "BBOO0205E: \u627e\u4e0d\u5230\u8ffd\u8e64\u7fa4\u7d44\u540d\u7a31\u7684\u53f3\u5f15\u865f" },
            { "MSG_BBOOENUS_MSG00206", "BBOO0206E: \u6e05\u55ae\u4e2d\u7684\u8ffd\u8e64\u7fa4\u7d44\u5f8c\u9762\u5df2\u7121\u5176\u4ed6\u9805\u76ee" },
            { "MSG_BBOOENUS_MSG00207", "BBOO0207E: \u6307\u5b9a\u7684\u8ffd\u8e64\u7fa4\u7d44 {0} \u4e0d\u542b\u4efb\u4f55\u8cc7\u6599" },
            { "MSG_BBOOENUS_MSG00208", "BBOO0208E: \u8ffd\u8e64\u7fa4\u7d44\u7684\u5c64\u6b21\u904e\u591a" },

            { "MSG_BBOOENUS_MSG00209", "BBOO0209E: DISPLAY \u6307\u4ee4\u4e2d\u7684\u9017\u9ede\u5f8c\u9762\u5fc5\u9808\u8ddf\u8457\u4e00\u500b\u95dc\u9375\u5b57" },

            { "MSG_BBOOENUS_MSG00210", "BBOO0210E: TRACETOSYSPRINT= \u5f8c\u9762\u5fc5\u9808\u662f YES \u6216 NO" },
            { "MSG_BBOOENUS_MSG00211", "BBOO0211I: MODIFY \u6307\u4ee4 {0} \u5df2\u5b8c\u6210 {1}" },
            { "MSG_BBOOENUS_MSG00212", "BBOO0212I: \u6307\u5b9a\u7d66 {1} \u7684\u503c '{0}' \u7121\u6548" },
            { "MSG_BBOOENUS_MSG00213", "BBOO0213I: TCB {1} \u4e0a\u51fa\u73fe {0} \u8ffd\u8e64\u9ede" },
            { "MSG_BBOOENUS_MSG00214", "BBOO0214I: {0}" },
            { "MSG_BBOOENUS_MSG00215", "BBOO0215I: '{0}' \u7522\u54c1\u5df2\u9806\u5229\u5411 IFAED \u670d\u52d9\u767b\u9304\u3002" },
            { "MSG_BBOOENUS_MSG00216", "BBOO0216E: '{0}' \u7522\u54c1\u5411 IFAED \u670d\u52d9\u767b\u9304\u5931\u6557\u3002\u56de\u8986\u78bc\uff1a{1}" },

            { "MSG_BBOOENUS_MSG00217", "BBOO0217A: \u7121\u6cd5\u958b\u555f HTTP \u50b3\u8f38\u4ea4\u6613\u985e\u5225\u5c0d\u6620\u6a94 {0}\u3002" },
            { "MSG_BBOOENUS_MSG00218", "BBOO0218A: HTTP \u50b3\u8f38\u4ea4\u6613\u985e\u5225\u5c0d\u6620\u6a94 {0} \u51fa\u73fe\u5256\u6790\u932f\u8aa4\u3002" },
            { "MSG_BBOOENUS_MSG00219", "BBOO0219A: " + " HTTP \u50b3\u8f38\u4ea4\u6613\u985e\u5225\u5c0d\u6620\u6a94\u7684\u7b2c {0} \u884c\u51fa\u73fe\u5256\u6790\u932f\u8aa4\u3002" },

            { "MSG_BBOOENUS_MSG00220", "BBOO0220E: {0}" },
            { "MSG_BBOOENUS_MSG00221", "BBOO0221W: {0}" },

            { "MSG_BBOOENUS_MSG00222", "BBOO0222I: {0}" },
            { "MSG_BBOOENUS_MSG00223", "BBOO0223I: {0}" },

            { "MSG_BBOOENUS_MSG00224", "BBOO0224I: {0}/{1}/{2} \u4f3a\u670d\u5668\u7684\u8ffd\u8e64\u8cc7\u8a0a" },
            { "MSG_BBOOENUS_MSG00225", "BBOO0225I: {0}/{1}/{2} \u4f3a\u670d\u5668\u7684\u8ffd\u8e64\u8cc7\u8a0a\u5b8c\u6210" },

            { "MSG_BBOOENUS_MSG00226",
                    "BBOO0226E: WebSphere for z/OS \u5e38\u99d0\u7a0b\u5f0f\u5931\u6557\uff0c\u56e0\u70ba\u672a\u8a2d\u5b9a\u5e38\u99d0\u7a0b\u5f0f\u7fa4\u7d44\u540d\u7a31\u3002" },
            { "MSG_BBOOENUS_MSG00227",
                    "BBOO0227E: WebSphere for z/OS \u4f3a\u670d\u5668\u5931\u6557\uff0c\u56e0\u70ba\u672a\u8a2d\u5b9a\u5e38\u99d0\u7a0b\u5f0f\u7fa4\u7d44\u540d\u7a31\u3002" },
            { "MSG_BBOOENUS_MSG00228",
                    "BBOO0228E: WebSphere for z/OS \u4f3a\u670d\u5668\u5931\u6557\uff0c\u56e0\u70ba\u5e38\u99d0\u7a0b\u5f0f\u7fa4\u7d44 {0} \u4e0d\u5728\u4f5c\u7528\u4e2d\u3002" },
            { "MSG_BBOOENUS_MSG00229", "BBOO0229W: \u7121\u6cd5\u8f09\u5165\u8a0a\u606f\u7684 {0} DLL\u3002\u8acb\u6aa2\u67e5\u60a8\u7684 STEPLIB\uff0c\u78ba\u5b9a\u53ef\u627e\u5230\u5b83\u3002" },
            { "MSG_BBOOENUS_MSG00230", "BBOO0230E: \u8f09\u5165\u7684 {0} \u6a21\u7d44\u7248\u672c\u4e0d\u6b63\u78ba" },
            { "MSG_BBOOENUS_MSG00231", "BBOO0231I: \u5e38\u99d0\u7a0b\u5f0f\u5c07\u6a21\u7d44\u8f09\u5165\u6210\u5171\u7528\u3002" },

            { "MSG_BBOOENUS_MSG00232",
                    "BBOO0232W: {2} \u6240\u767c\u51fa\u7684\u985e\u5225\u540d\u7a31 '{0}' \u548c\u65b9\u6cd5\u540d\u7a31 '{1}' \u8981\u6c42\u5df2\u903e\u6642\u3002\u5c07\u6703\u7d42\u6b62\u548c" +
                            "\u8981\u6c42\u76f8\u95dc\u806f\u7684\u670d\u52d9\u8005\u7a0b\u5e8f\u3002\u8981\u6c42 ID ({3})" },

            { "MSG_BBOOENUS_MSG00233", "BBOO0233E: SYSBBOSS \u8ffd\u8e64\u8981\u6c42\u5931\u6557\u3002\u4e0d\u63a5\u53d7\u9019\u4e9b\u9078\u9805\u3002" },
            { "MSG_BBOOENUS_MSG00234", "BBOO0234I: \u670d\u52d9\u8005\u7a0b\u5e8f\u57f7\u884c\u7dd2\u8a08\u6578\u70ba {0}\u3002" },

            { "MSG_BBOOENUS_MSG00235", "BBOO0235E: INET_ADDR \u51fd\u6578\u91dd\u5c0d {0} \u4f4d\u5740\u50b3\u56de\u4e86 INADDR_NONE\u3002" },

            { "MSG_BBOOENUS_MSG00236", "BBOO0236I: UNIX \u7cfb\u7d71\u670d\u52d9\u95dc\u9589\u5df2\u8d77\u59cb\u3002\u6b63\u5728\u5c0d {0} \u5e38\u99d0\u7a0b\u5f0f\u767c\u51fa STOP\u3002" },

            { "MSG_BBOOENUS_MSG00237", "BBOO0237I: WebSphere for z/OS \u5e38\u99d0\u7a0b\u5f0f {0}/{1}/{2} \u6b63\u5728\u555f\u52d5\u3002" },
            { "MSG_BBOOENUS_MSG00238", "BBOO0238I: WebSphere for z/OS \u63a7\u5236\u7a0b\u5e8f {0}/{1}/{2} \u6b63\u5728\u555f\u52d5\u3002" },
            { "MSG_BBOOENUS_MSG00239", "BBOO0239I: WebSphere for z/OS \u670d\u52d9\u8005\u7a0b\u5e8f {0}/{1}/{2} \u6b63\u5728\u555f\u52d5\u3002" },

            { "MSG_BBOOENUS_MSG00240", "BBOO0240E: TRACETOTRCFILE= \u5f8c\u9762\u5fc5\u9808\u662f YES \u6216 NO" },

            { "MSG_BBOOENUS_MSG00241", "BBOO0241W: \u958b\u555f JVM_LOGFILE \u5931\u6557\uff1a{0}\uff0c\u932f\u8aa4\u78bc={1} [{2}]\u3002" },
            { "MSG_BBOOENUS_MSG00242",
                    "BBOO0242E: {0} \u555f\u52d5\u5df2\u5ef6\u9072\uff0c\u6b63\u5728\u7b49\u5f85 GRS \u50b3\u4f86\u8cc7\u8a0a\u3002" },

            { "MSG_BBOOENUS_MSG00243", "BBOO0243W: \u7121\u6cd5\u53d6\u5f97 HTTP \u5927\u578b\u8cc7\u6599\u8f38\u5165\u7de9\u885d\u5340\u9577\u5ea6 {0}\u3002" },
            { "MSG_BBOOENUS_MSG00244", "BBOO0244W: HTTP \u5927\u578b\u8cc7\u6599\u8f38\u5165\u7de9\u885d\u5340\u9577\u5ea6 {0} \u5c0f\u65bc\u5927\u578b Cell \u5927\u5c0f {1}\u3002" },

            { "MSG_BBOOENUS_MSG00245",
                    "BBOO0245W: SOCKET \u9023\u7d50\u81f3\u914d\u7f6e\u7d66 {1} \u4f3a\u670d\u5668\u7684\u57e0 {0} \u5931\u6557\u3002\u5c07\u4f7f\u7528\u53e6\u4e00\u500b\u53ef\u7528\u57e0\u7e7c\u7e8c\u555f\u52d5\u3002" },

            { "MSG_BBOOENUS_MSG00246", "BBOO0246I: {0}/{1}/{2}/{3} \u5e38\u99d0\u7a0b\u5f0f\u7684\u8d77\u59cb\u8a2d\u5b9a\u5b8c\u6210\u3002" },
            { "MSG_BBOOENUS_MSG00247", "BBOO0247I: WebSphere for z/OS \u63a7\u5236\u7a0b\u5e8f {0}/{1}/{2}/{3} \u7684\u8d77\u59cb\u8a2d\u5b9a\u5b8c\u6210\u3002" },
            { "MSG_BBOOENUS_MSG00248", "BBOO0248I: WebSphere for z/OS \u670d\u52d9\u8005\u7a0b\u5e8f {0}/{1}/{2}/{3} \u7684\u8d77\u59cb\u8a2d\u5b9a\u5b8c\u6210\u3002" },

            { "MSG_BBOOENUS_MSG00249",
                    "BBOO0249E: \u5b89\u88dd\u8d77\u59cb\u4f4d\u7f6e\u548c\u914d\u7f6e\u7d66 {0} \u7522\u54c1\u7684\u8d77\u59cb\u4f4d\u7f6e\u4e0d\u662f\u76f8\u540c\u7684\u670d\u52d9\u5c64\u6b21\u3002" +
                            "\u8acb\u4f7f\u7528 SMP/E \u56de\u5230 {1} \u5c64\u6b21\uff0c\u63a5\u8457\u4f7f\u7528 BACKOUTPTF.SH \u56de\u5230 {2} \u5c64\u6b21\uff0c\u7136\u5f8c\u518d\u57f7\u884c SMP/E \u9084\u539f\u56de\u4f86\u3002" },
            { "MSG_BBOOENUS_MSG00250",
                    "BBOO0250W: \u591a\u7522\u54c1 PTF \u5f8c\u7f6e\u5b89\u88dd\u7a0b\u5f0f\u5728\u5957\u7528 {0} \u7522\u54c1\u7684\u5f8c\u7f6e\u5b89\u88dd\u670d\u52d9\u671f\u9593\uff0c\u5075\u6e2c\u5230\u6240\u767c\u51fa\u7684\u8b66\u544a\u3002" +
                            "\u8acb\u53c3\u95b1\u65e5\u8a8c\u6a94\uff0c\u53d6\u5f97\u8a73\u7d30\u8cc7\u6599\uff1a{1}" },
            { "MSG_BBOOENUS_MSG00251",
                    "BBOO0251E: \u591a\u7522\u54c1 PTF \u5f8c\u7f6e\u5b89\u88dd\u7a0b\u5f0f\u5728\u5957\u7528 {0} \u7522\u54c1\u7684\u5f8c\u7f6e\u5b89\u88dd\u670d\u52d9\u671f\u9593\uff0c\u5075\u6e2c\u5230\u932f\u8aa4\u3002" +
                            "\u8acb\u53c3\u95b1\u65e5\u8a8c\u6a94\uff0c\u53d6\u5f97\u8a73\u7d30\u8cc7\u6599\uff1a{1}" },
            { "MSG_BBOOENUS_MSG00252", "BBOO0252E: \u6279\u6b21\u670d\u52d9\u5b89\u88dd\u64f1\u7f6e\u3002\u5fc5\u9808\u4f7f\u7528\u5177\u5099\u5fc5\u8981\u6b0a\u9650\u7684\u4f7f\u7528\u8005 ID\uff0c\u4f86\u624b\u52d5\u57f7\u884c APPLYPTF.SH\u3002" },

            { "MSG_BBOOENUS_MSG00253", "BBOO0253W: HTTP \u5927\u578b\u8cc7\u6599\u56de\u61c9\u7de9\u885d\u5340\u9577\u5ea6 {0} \u5fc5\u9808\u5927\u65bc {1}\u3002" },
            { "MSG_BBOOENUS_MSG00254", "BBOO0254W: \u7121\u6cd5\u53d6\u5f97 HTTP \u5927\u578b\u8cc7\u6599\u56de\u61c9\u7de9\u885d\u5340\u9577\u5ea6 {0}\u3002" },

            { "MSG_BBOOENUS_MSG00255", "BBOO0255I: \u524d\u6b21\u5de5\u4f5c\u986f\u793a\u7684\u6642\u9593 {0}" },
            { "MSG_BBOOENUS_MSG00256", "BBOO0256I: \u7e3d\u8a08 {0} \u9805\u8981\u6c42         {1}    \uff08\u76f8\u5dee {2}\uff09" },
            { "MSG_BBOOENUS_MSG00257", "BBOO0257I: \u73fe\u884c {0} \u9805\u8981\u6c42       {1}" },
            { "MSG_BBOOENUS_MSG00258", "BBOO0258I: {0} \u9805\u8981\u6c42\u5206\u6d3e\u4e2d   {1}" },
            { "MSG_BBOOENUS_MSG00259", "BBOO0259I: {0}:  \u7e3d\u8a08 {1} \u9805\u8981\u6c42          {2}    \uff08\u76f8\u5dee {3}\uff09" },
            { "MSG_BBOOENUS_MSG00260", "BBOO0260I: {0}:  {1} \u9805\u8981\u6c42\u5206\u6d3e\u4e2d    {2}" },

            { "MSG_BBOOENUS_MSG00261", "BBOO0261I: \u9001\u5f80\u4f3a\u670d\u5668\u7684\u8981\u6c42\u6578\u7e3d\u8a08     {0}    \uff08\u76f8\u5dee {1}\uff09" },
            { "MSG_BBOOENUS_MSG00262", "BBOO0262I: \u73fe\u884c\u8981\u6c42\u6578\u7e3d\u8a08       {0}" },
            { "MSG_BBOOENUS_MSG00263", "BBOO0263I: \u5206\u6d3e\u4e2d\u7684\u8981\u6c42\u6578\u7e3d\u8a08   {0}" },
            { "MSG_BBOOENUS_MSG00264", "BBOO0264I: {0}:  \u8981\u6c42\u6578\u7e3d\u8a08              {1}    \uff08\u76f8\u5dee {2}\uff09" },
            { "MSG_BBOOENUS_MSG00265", "BBOO0265I: {0}:  \u5206\u6d3e\u4e2d\u7684\u8981\u6c42\u6578\u7e3d\u8a08  {1}" },
            { "MSG_BBOOENUS_MSG00266", "BBOO0266I: ({0}) {1}" },

            { "MSG_BBOOENUS_MSG00267", "BBOO0267I: \u7e3d\u8a08 {0} \u903e\u6642         {1}    \uff08\u76f8\u5dee {2}\uff09" },
            { "MSG_BBOOENUS_MSG00268", "BBOO0268I: \u903e\u6642\u7684\u8981\u6c42\u6578\u7e3d\u8a08     {0}    \uff08\u76f8\u5dee {1}\uff09" },

            { "MSG_BBOOENUS_MSG00269", "BBOO0269E: {0} \u57e0\u7684\u9023\u7d50\u5931\u6557\uff0c\u56e0\u70ba {1} \u57e0\u5df2\u5728\u4f7f\u7528\u4e2d" },

            { "MSG_BBOOENUS_MSG00271", "BBOO0271E: HTTP \u8981\u6c42\u8d85\u51fa {0} \u4f4d\u5143\u7d44\u8f38\u5165\u7de9\u885d\u5340" },
            { "MSG_BBOOENUS_MSG00272", "BBOO0272E: HTTP \u8981\u6c42\u7121\u6cd5\u53d6\u5f97\u5927\u578b\u8cc7\u6599\u8f38\u5165\u7de9\u885d\u5340\uff0c\u76ee\u524d\u6b63\u5728\u4f7f\u7528\u4e2d" },

            { "MSG_BBOOENUS_MSG00273", "BBOO0273E: \u7121\u6cd5\u958b\u555f HTTP SSL \u6191\u8b49\u6a19\u7c64\u5c0d\u6620\u6a94 {0}\u3002" },
            { "MSG_BBOOENUS_MSG00274", "BBOO0274E: HTTP SSL \u50b3\u8f38\u6191\u8b49\u6a19\u7c64\u5c0d\u6620\u6a94 {0} \u767c\u751f\u5256\u6790\u932f\u8aa4\u3002" },
            { "MSG_BBOOENUS_MSG00275", "BBOO0275E: " + " HTTP SSL \u50b3\u8f38\u6191\u8b49\u6a19\u7c64\u5c0d\u6620\u6a94\u7b2c {0} \u884c\u767c\u751f\u5256\u6790\u932f\u8aa4\u3002" },

            { "MSG_BBOOENUS_MSG00276", "BBOO0276E: \u7121\u6cd5\u70ba {0} \u985e\u5225\u5efa\u7f6e Proxy" },

            /*
             * Installation Services
             */
            { "MSG_BBOOENUS_MSG00277", "BBOO0277I: WEBSPHERE FOR Z/OS \u591a\u7522\u54c1 PTF \u5f8c\u7f6e\u5b89\u88dd\u7a0b\u5f0f\u555f\u52d5\u4e2d\u3002" },
            { "MSG_BBOOENUS_MSG00278", "BBOO0278I: WEBSPHERE FOR Z/OS \u591a\u7522\u54c1 PTF \u5f8c\u7f6e\u5b89\u88dd\u7a0b\u5f0f\u6b63\u5e38\u7d50\u675f\u3002" },
            { "MSG_BBOOENUS_MSG00279",
                    "BBOO0279W: \u5f8c\u7f6e\u5b89\u88dd\u7a0b\u5f0f\u5728\u5957\u7528\u670d\u52d9\u6642\u767c\u73fe\u8b66\u544a\u3002\u8acb\u56de\u8986 'CONTINUE' \u6216 'CANCEL'" },
            { "MSG_BBOOENUS_MSG00280", "BBOO0280E: '{0}' \u4e0d\u662f\u6709\u6548\u7684\u56de\u8986\u3002" },

            { "MSG_BBOOENUS_MSG00281", "BBOO0281I: {0} \u5de5\u4f5c\u7684\u5206\u985e\u8a08\u6578\u5668" },
            { "MSG_BBOOENUS_MSG00282",
                    "BBOO0282I: \u6aa2\u67e5\u6b21\u6578 {0}\uff0c\u76f8\u7b26\u6b21\u6578 {1}\uff0c\u4f7f\u7528\u6b21\u6578 {2}\uff0c" +
                            "\u6210\u672c {3}\uff0c\u8aaa\u660e\uff1a{4}" },
            { "MSG_BBOOENUS_MSG00283", "BBOO0283I: {0} \u5de5\u4f5c\uff1a\u5df2\u5206\u985e\u7e3d\u8a08 {1}\uff0c\u52a0\u6b0a\u7e3d\u6210\u672c {2}" },

            { "MSG_BBOOENUS_MSG00284", "BBOO0284I: \u672a\u555f\u7528 {0} \u7684\u7d71\u8a08\u8cc7\u6599\u6536\u96c6\u529f\u80fd" },

            // *
            // * Additional Installation Services
            // */
            { "MSG_BBOOENUS_MSG00285", "BBOO0285A: \u6240\u914d\u7f6e\u4e4b\u8d77\u59cb\u4f4d\u7f6e\u7684\u670d\u52d9\u5c64\u6b21\u6aa2\u67e5\u5931\u6557\u3002\u8acb\u56de\u8986 'CONTINUE' \u6216 'CANCEL'" },
            { "MSG_BBOOENUS_MSG00286",
                    "BBOO0286A: \u548c\u820a\u7248\u4e0d\u76f8\u5bb9\u7684\u5f8c\u7f6e\u5b89\u88dd\u52d5\u4f5c\u64f1\u7f6e\u4e2d\u3002\u6ce8\u610f\u662f\u5426\u8981\u89e3\u9664\u5b89\u88dd\u3002\u8acb\u56de\u8986 'CONTINUE' \u6216 'CANCEL'" },
            { "MSG_BBOOENUS_MSG00287", "BBOO0287A: \u4f3a\u670d\u5668\u6b63\u5728\u6df7\u5408\u4e00\u4e9b PTF \u5c64\u6b21\u7684\u4e0d\u7576\u4f4d\u7f6e\u4e0a\u555f\u52d5\u3002\u8acb\u56de\u8986 'CONTINUE' \u6216 'CANCEL'" },

            { "MSG_BBOOENUS_MSG00288", "BBOO0288I: WebSphere for z/OS \u9644\u5c6c\u9805\u7a0b\u5e8f {0}/{1}/{2}/{3} \u6b63\u5728\u555f\u52d5\u3002" },
            { "MSG_BBOOENUS_MSG00289", "BBOO0289I: WebSphere for z/OS \u9644\u5c6c\u9805\u7a0b\u5e8f {0} \u6b63\u5e38\u7d50\u675f\u3002" },
            { "MSG_BBOOENUS_MSG00290", "BBOO0290E: WebSphere for z/OS \u9644\u5c6c\u9805\u7a0b\u5e8f {0} \u7570\u5e38\u7d50\u675f\uff0c\u539f\u56e0={1}\u3002" },
            { "MSG_BBOOENUS_MSG00291", "BBOO0291I: WebSphere for z/OS \u9644\u5c6c\u9805\u7a0b\u5e8f {0} \u7684\u8d77\u59cb\u8a2d\u5b9a\u5b8c\u6210\u3002" },
            { "MSG_BBOOENUS_MSG00292", "BBOO0292I: WebSphere for z/OS \u9644\u5c6c\u9805\u7a0b\u5e8f {0}/{1}/{2}/{3} \u7684\u8d77\u59cb\u8a2d\u5b9a\u5b8c\u6210\u3002" },
            { "MSG_BBOOENUS_MSG00293", "BBOO0293I: WebSphere for z/OS \u9644\u5c6c\u9805\u7a0b\u5e8f {0}/{1}/{2} \u6b63\u5728\u555f\u52d5\u3002" },

            { "MSG_BBOOENUS_MSG00294", "BBOO0294I: \u767c\u51fa\u4e86 WebSphere for z/OS \u63a7\u5236\u7a0b\u5e8f {0} RESTART\uff0c\u539f\u56e0={1}\u3002" },

            { "MSG_BBOOENUS_MSG00295", "BBOO0295E: \u6307\u5b9a\u7d66 REC=(N|Y) \u53c3\u6578\u7684\u503c\u7121\u6548" },
            { "MSG_BBOOENUS_MSG00296", "BBOO0296I: \u767c\u751f 0E0 \u7570\u5e38\u7d42\u6b62\u3002\u76ee\u6a19\u4f4d\u5740\u7a7a\u9593\u5df2\u7121\u6cd5\u4f7f\u7528\u3002" },

            { "MSG_BBOOENUS_MSG00297",
                    "BBOO0297A: \u4f3a\u670d\u5668 {0}/{1}/{2} \u6c92\u6709\u670d\u52d9\u8005\uff0c\u800c\u62d2\u7d55\u5de5\u4f5c\u3002" +
                            "\u8acb\u56de\u8986 'CONTINUE' \u63a5\u53d7\u5de5\u4f5c\u3002" },

            {
                    "MSG_BBOOENUS_MSG00298",
                    "BBOO0298E: {0}/{1}/{2} \u4f3a\u670d\u5668\u76ee\u524d\u6b63\u5728\u4fee\u6539\u901a\u8a0a\u63a5\u807d\u5668\u3002\u6b64\u6642\u4e0d\u5bb9\u8a31" +
                            "\u4f7f\u7528 {3} modify \u9078\u9805\u3002" },

            { "MSG_BBOOENUS_MSG00299", "BBOO0299I: {0}/{1}/{2} \u4f3a\u670d\u5668\u6c92\u6709\u670d\u52d9\u8005\u3002\u6b63\u5728\u62d2\u7d55\u5de5\u4f5c\u3002" },
            { "MSG_BBOOENUS_MSG00300", "BBOO0300I: {0}/{1}/{2} \u4f3a\u670d\u5668\u5df2\u5075\u6e2c\u5230\u4e00\u6216\u591a\u4f4d\u670d\u52d9\u8005\u3002\u5de5\u4f5c\u4e0d\u518d\u88ab\u62d2\u7d55\u3002" },

            { "MSG_BBOOENUS_MSG00301",
                    "BBOO0301E: {0}/{1}/{2} \u4f3a\u670d\u5668\u6c92\u6709\u670d\u52d9\u8005\u3002\u4f3a\u670d\u5668\u591a\u6b21\u5617\u8a66\u4fee\u6539\u672c\u8eab\u4ee5" +
                            "\u62d2\u7d55\u5de5\u4f5c\uff0c\u7d50\u679c\u5931\u6557\u3002" },

            { "MSG_BBOOENUS_MSG00302",
                    "BBOO0302I: \u6240\u8981\u6c42\u7684\u5340\u57df = {0}K  \u5be6\u969b\u4f4e\u65bc/\u9ad8\u65bc\u9650\u5ea6 = {1}M / {2}M" +
                            "  \u4e00\u65e6\u8d85\u904e\u6240\u91cb\u653e/\u914d\u7f6e\u7684\u4f4d\u5740 = {3} / {4}" },

            { "MSG_BBOOENUS_MSG00303", "BBOO0303I: {0} \u8981\u6c42\u903e\u6642\u7684\u5176\u4ed6\u8cc7\u8a0a\uff1a{1}" },

            // * GETENV messages
            { "MSG_BBOOENUS_MSG00304", "BBOO0304E: \u5f9e JAVAVM \u64f7\u53d6 JVMEXT \u7248\u672c {0} \u6642\u767c\u751f\u932f\u8aa4\u3002GETENV \u56de\u8986\u78bc {1}\u3002" },
            { "MSG_BBOOENUS_MSG00305", "BBOO0305E: {0} \u6a21\u7d44\u4e0d\u5728\u5171\u7528\u5132\u5b58\u9ad4\u4e2d\u3002" },

            { "MSG_BBOOENUS_MSG00307", "BBOO0307I: {0}/{1}/{2}/{3} \u5e38\u99d0\u7a0b\u5f0f\u7a0b\u5e8f\u6b63\u5728 {4} \u4f4d\u5740\u6a21\u5f0f\u4e0b\u57f7\u884c\u3002" },
            { "MSG_BBOOENUS_MSG00308", "BBOO0308I: {0}/{1}/{2}/{3} \u670d\u52d9\u8005\u7a0b\u5e8f\u6b63\u5728 {4} \u4f4d\u5740\u6a21\u5f0f\u4e0b\u57f7\u884c\u3002" },
            { "MSG_BBOOENUS_MSG00309", "BBOO0309I: {0}/{1}/{2}/{3} \u63a7\u5236\u7a0b\u5e8f\u6b63\u5728 {4} \u4f4d\u5740\u6a21\u5f0f\u4e0b\u57f7\u884c\u3002" },
            { "MSG_BBOOENUS_MSG00310", "BBOO0310I: {0}/{1}/{2}/{3} \u9644\u5c6c\u9805\u7a0b\u5e8f\u6b63\u5728 {4} \u4f4d\u5740\u6a21\u5f0f\u4e0b\u57f7\u884c\u3002" },

            { "MSG_BBOOENUS_MSG00311", "BBOO0311I: \u7570\u5e38\u7d42\u6b62\u670d\u52d9\u8005 (ASID={0} STOKEN={1})\uff0c\u5df2\u5ef6\u9072 {2} \u79d2\u3002" },
            { "MSG_BBOOENUS_MSG00312", "BBOO0312I: \u56e0\u903e\u6642\uff0c\u800c\u6b63\u5728\u7570\u5e38\u7d42\u6b62\u670d\u52d9\u8005 (ASID={0} STOKEN={1})\u3002" },

            // * obsoleted messages
            { "MSG_BBOOENUS_MSG00313", "BBOO0313W: {0} \u914d\u7f6e\u8b8a\u6578\u5df2\u6dd8\u6c70" },
            { "MSG_BBOOENUS_MSG00314", "BBOO0314I: \u4e0d\u518d\u652f\u63f4\u9019\u500b display \u6307\u4ee4\u3002" },

            { "MSG_BBOOENUS_MSG00315", "BBOO0315I: {0}/{1}/{2}/{3} \u4f3a\u670d\u5668\u7684\u63a5\u807d\u5668" },
            { "MSG_BBOOENUS_MSG00316", "BBOO0316I: {0}   {1}   {2}" },

            { "MSG_BBOOENUS_MSG00317", "BBOO0317I: {0}/{1}/{2}/{3} \u4f3a\u670d\u5668\u7684\u9023\u7dda" },
            { "MSG_BBOOENUS_MSG00318", "BBOO0318I: {0}   {1}" },

            { "MSG_BBOOENUS_MSG00319", "BBOO0319I: \u627e\u4e0d\u5230\u9023\u7dda\u5be6\u4f8b\u540d\u7a31 {0}" },
            { "MSG_BBOOENUS_MSG00320", "BBOO0320I: {0}" },
            { "MSG_BBOOENUS_MSG00321", "BBOO0321I:     {0}" },

            { "MSG_BBOOENUS_MSG00322", "BBOO0322I: \u627e\u4e0d\u5230\u9023\u7dda\u5be6\u4f8b\u540d\u7a31 {0}" },

            { "MSG_BBOOENUS_MSG00323",
                    "BBOO0323I: \u5df2\u9054\u914d\u7f6e\u7d66\u4e3b\u6a5f\u540d\u7a31/IP {1}\uff0c\u57e0 {2} \u7684\u9023\u7dda\u6578\u76ee\u4e0a\u9650 {0}\u3002" + "\u53ef\u80fd\u4e0d\u63a5\u53d7\u65b0\u9023\u7dda\u3002" },
            { "MSG_BBOOENUS_MSG00324", "BBOO0324E: \u91dd\u5c0d\u4e3b\u6a5f\u540d\u7a31/IP {0}\uff0c\u57e0 {1} \u5efa\u7acb TCP \u63a5\u807d\u5668 Socket \u5931\u6557" },

            { "MSG_BBOOENUS_MSG00325",
                    "BBOO0325W: \u9001\u5f80 '{2}' \u7684\u985e\u5225\u540d\u7a31 '{0}' \u548c\u65b9\u6cd5\u540d\u7a31 '{1}' \u7684 IIOP \u8981\u6c42\u903e" +
                            "\u6642\u3002SessionHandle={3}{4}\uff0c\u8981\u6c42 ID={5}\u3002" },
            { "MSG_BBOOENUS_MSG00326",
                    "BBOO0326W: \u63a5\u807d\u5668\u4e3b\u6a5f\u503c\u89e3\u6790\u6210\u591a\u500b IP \u4f4d\u5740\u3002" +
                            "\u4e3b\u6a5f\uff1a{0}  \u57e0\uff1a{1}" },
            { "MSG_BBOOENUS_MSG00327",
                    "BBOO0327I: {0} \u8981\u6c42\u903e\u6642\uff1a({1}):({2}):({3}):({4}):" +
                            "({5}):({6}):({7}):({8}):({9}):({10}):({11}):():():({12})" },
            { "MSG_BBOOENUS_MSG00328",
                    "BBOO0328I: \u627e\u4e0d\u5230\u5165\u57e0 GIOP " +
                            "\u56de\u61c9\u7684\u76f8\u95dc\u8981\u6c42\uff0cSessionHandle={0}{1}\uff0c\u8981\u6c42 ID={2}\u3002" },

            { "MSG_BBOOENUS_MSG00329",
                    "BBOO0329E: \u4f3a\u670d\u5668\u662f\u914d\u7f6e\u6210 64 \u4f4d\u5143\u6a21\u5f0f\uff0c" +
                            "\u800c\u7121\u6cd5\u5728 31 \u4f4d\u5143\u6a21\u5f0f\u4e0b\u555f\u52d5\u3002" +
                            "\u8acb\u5728 64 \u4f4d\u5143\u6a21\u5f0f\u4e0b\u555f\u52d5\u4f3a\u670d\u5668\u3002" },
            { "MSG_BBOOENUS_MSG00330",
                    "BBOO0330E: \u4f3a\u670d\u5668\u662f\u914d\u7f6e\u6210 31 \u4f4d\u5143\u6a21\u5f0f\uff0c" +
                            "\u800c\u7121\u6cd5\u5728 64 \u4f4d\u5143\u6a21\u5f0f\u4e0b\u555f\u52d5\u3002" +
                            "\u8acb\u5728 31 \u4f4d\u5143\u6a21\u5f0f\u4e0b\u555f\u52d5\u4f3a\u670d\u5668\u3002" },
            { "MSG_BBOOENUS_MSG00331", "BBOO0331I: MEMLIMIT={0}\u3002MEMLIMIT \u914d\u7f6e\u4f86\u6e90={1}" },

            { "MSG_BBOOENUS_MSG00332",
                    "BBOO0332I: '{0}' \u7522\u54c1\u5df2\u9806\u5229\u5411 IFAUSAGE \u670d\u52d9\u767b\u9304\u3002" },
            { "MSG_BBOOENUS_MSG00333",
                    "BBOO0333E: '{0}' \u7522\u54c1\u5411 IFAUSAGE \u670d\u52d9\u767b\u9304\u5931\u6557\u3002\u56de\u8986\u78bc\uff1a{1}" },
            { "MSG_BBOOENUS_MSG00334",
                    "BBOO0334E: \u5c07 {0} \u6a21\u7d44\u65b0\u589e\u81f3 LPA \u5931\u6557\uff0c" +
                            "\u56de\u8986={1} \u539f\u56e0={2} \u932f\u8aa4\u8cc7\u6599={3}{4} LPMEAOUTPUTINFO={5}" +
                            " {6} {7}\u3002" },
            { "MSG_BBOOENUS_MSG00335", "BBOO0335E: {1} \u7684 {0} \u8f09\u5165\u5931\u6557\uff0cRC={2}\uff0c\u539f\u56e0={3}\u3002" },

            { "MSG_BBOOENUS_MSG00336",
                    "BBOO0336E: WebSphere for z/OS \u7a0b\u5e8f\u555f\u52d5\u5931\u6557\uff0c\u56e0\u70ba\u8f38\u5165 AMODE {0}" + " \u548c\u6240\u914d\u7f6e\u7684 AMODE {1} \u4e0d\u76f8\u7b26" },
            { "MSG_BBOOENUS_MSG00337", "BBOO0337E: WebSphere for z/OS \u7a0b\u5e8f\u555f\u52d5\u5931\u6557\uff0c\u56e0\u70ba\u627e\u4e0d\u5230 libpath" },
            { "MSG_BBOOENUS_MSG00338", "BBOO0338E: WebSphere for z/OS \u7a0b\u5e8f\u555f\u52d5\u5931\u6557\uff0c\u56e0\u70ba AMODE \u53c3\u6578\u7684\u9577\u5ea6\u4e0d\u662f 2" },
            { "MSG_BBOOENUS_MSG00339", "BBOO0339E: WebSphere for z/OS \u7a0b\u5e8f\u555f\u52d5\u5931\u6557\uff0c\u56e0\u70ba\u6c92\u6709\u63d0\u4f9b\u8db3\u5920\u7684\u53c3\u6578" },
            { "MSG_BBOOENUS_MSG00340", "BBOO0340W: z/OS \u4f5c\u696d\u7cfb\u7d71\u4e0a\u7684 Application Server \u5df2\u6dd8\u6c70 31 \u4f4d\u5143\u6a21\u5f0f\u3002" + "\u8acb\u8003\u616e\u6539\u7528 {0} 64 \u4f4d\u5143\u6a21\u5f0f\u3002" },

            { "MSG_BBOOENUS_MSG00341",
                    "BBOO0341I: \u5404\u7a2e\u8cc7\u6e90\u76e3\u8996\u8cc7\u6599\uff1a({0}):({1}):():():():():():():():()" },

            { "MSG_BBOOENUS_MSG00342", "BBOO0342E: \u4fee\u6539\u6307\u4ee4 {0} \u5931\u6557\uff1a{1}" },
            { "MSG_BBOOENUS_MSG00343", "BBOO0343I: WLM \u670d\u52d9\u8005\u6578\u76ee\u4e0a\u9650/\u4e0b\u9650\uff1a{0}/{1}" },

            { "MSG_BBOOENUS_MSG00344", "BBOO0344I: SMF 120-9\uff1a{0}\uff0cCPU \u4f7f\u7528\u7387\uff1a{1}\uff0c\u6642\u9593\u6233\u8a18\uff1a{2}\uff0c\u5b89\u5168\u8cc7\u8a0a\uff1a{3}\uff0c\u975e\u540c\u6b65\uff1a{4}" },
            { "MSG_BBOOENUS_MSG00345", "BBOO0345I: SMF 120-9\uff1a\u524d\u6b21\u5beb\u5165\u7684\u6642\u9593\uff1a{0}\uff0c\u5beb\u5165\u6210\u529f\u6b21\u6578\uff1a{1}\uff0c\u5beb\u5165\u5931\u6557\u6b21\u6578\uff1a{2}" },
            { "MSG_BBOOENUS_MSG00346", "BBOO0346I: SMF 120-9\uff1a\u524d\u6b21\u5beb\u5165\u5931\u6557\u7684\u6642\u9593\uff1a{0}\uff0cRC\uff1a{1}" },

            { "MSG_BBOOENUS_MSG00347",
                    "BBOO0347E: FRCA \u8d77\u59cb\u8a2d\u5b9a\u5931\u6557\u3002\u4f3a\u670d\u5668\u672a\u7372\u6388\u6b0a\u4f7f\u7528 FRCA \u670d\u52d9\u3002IOCTL RV={0}\uff0cRC={1}\uff0cRSN={2}\u3002" },
            { "MSG_BBOOENUS_MSG00348",
                    "BBOO0348E: FRCA \u8d77\u59cb\u8a2d\u5b9a\u5931\u6557\u3002\u7cfb\u7d71\u6c92\u6709\u5fc5\u8981\u7684 FRCA \u670d\u52d9\u3002IOCTL RV={0}\uff0cRC={1}\uff0cRSN={2}\u3002" },
            { "MSG_BBOOENUS_MSG00349", "BBOO0349E: FRCA \u8d77\u59cb\u8a2d\u5b9a\u5931\u6557\u3002IOCTL RV={0}\uff0cRC={1}\uff0cRSN={2}\u3002" },
            { "MSG_BBOOENUS_MSG00350", "BBOO0350W: FRCA \u5feb\u53d6\u5df2\u6eff\u3002\u5df2\u6c96\u5beb\u9805\u76ee\u4f86\u9a30\u51fa\u7a7a\u9593\u3002\u53ef\u80fd\u9700\u8981\u8abf\u6574\u3002" },

            { "MSG_BBOOENUS_MSG00351", "BBOO0351I: \u524d\u6b21\u986f\u793a FRCA \u7684\u6642\u9593\uff1a{0}" },
            { "MSG_BBOOENUS_MSG00352", "BBOO0352I: FRCA \u76ee\u524d\u5feb\u53d6\u7684\u7269\u4ef6\u6578 {0}"  },
            { "MSG_BBOOENUS_MSG00353", "BBOO0353I: FRCA \u5feb\u53d6\u7684\u7269\u4ef6\u6578\u7e3d\u8a08\uff1a{0}\uff08\u76f8\u5dee {1}\uff09" },
            { "MSG_BBOOENUS_MSG00354", "BBOO0354I: FRCA \u73fe\u884c\u5feb\u53d6\u5927\u5c0f\uff1a{0}K" },
            { "MSG_BBOOENUS_MSG00355", "BBOO0355I: \u5916\u63a8\u7684 FRCA \u7269\u4ef6\u6578{0} (DELTA {1})" },
            { "MSG_BBOOENUS_MSG00356", "BBOO0356I: FRCA \u7269\u4ef6\u6578\uff1a{0} {1}" },
            { "MSG_BBOOENUS_MSG00357", "BBOO0357I: \u5927\u5c0f\uff1a{0}\uff0c\u7d22\u5f15\u9375\uff1a{1}" },
            { "MSG_BBOOENUS_MSG00358", "BBOO0358I: \u5beb\u5165\u81f3\u5de5\u4f5c\u65e5\u8a8c\u7684\u5feb\u53d6\u7269\u4ef6\u6e05\u55ae" },

            { "MSG_BBOOENUS_MSG00359",
                    "BBOO0359W: \u4e0d\u5efa\u8b70\u5728\u591a Cell \u6a21\u5f0f\u4e0b\u4f7f\u7528 EPHEMERAL IIOP \u63a5\u807d\u5668\u57e0\uff08\u57e0 0\uff09\u3002" },

            // *
            // * Multi Cell configuration messages
            // *
            { "MSG_BBOOENUS_MSG00360", "BBOO0360E: \u63a7\u5236\u5668\u591a Cell \u6a21\u5f0f\u914d\u7f6e\u8a2d\u5b9a ({0}) \u548c\u5e38\u99d0\u7a0b\u5f0f ({1}) \u4e0d\u76f8\u7b26\u3002" },

            { "MSG_BBOOENUS_MSG00361", "BBOO0361I: \u5206\u6d3e\u9032\u5ea6\u76e3\u8996\u5668 (DPM) \u8a2d\u5b9a\uff1a{0}" },

            { "MSG_BBOOENUS_MSG00362", "BBOO0362I: OLA \u8ffd\u8e64\u5c64\u6b21\u4fee\u6539\u5b8c\u6210\u3002" },
            { "MSG_BBOOENUS_MSG00363", "BBOO0363E: \u672a\u8a2d\u5b9a SETOLATRACE \u5c64\u6b21\u3002\u9810\u671f\u70ba 0 \u81f3 2\u3002" },
            { "MSG_BBOOENUS_MSG00364", "BBOO0364E: \u6307\u4ee4\u9810\u671f RGE \u4f4d\u5740\u3002" + "\u76ee\u6a19 RGE \u7121\u6548\u3002" },
            { "MSG_BBOOENUS_MSG00365", "BBOO0365I: TRACERECORD \u53c3\u6578\u70ba {0}" },

            // *
            // * BBORBLOG recordlength messages
            // */
            { "MSG_BBOOENUS_MSG00366", "BBOO0366E: BBORBLOG \u7a0b\u5f0f\u7684\u8f38\u5165\u6240\u6307\u5b9a\u7684 reclen \u503c\u4e0d\u6b63\u78ba\u3002" + "\u6709\u6548\u7684\u7bc4\u570d\u5f9e 80 \u5230 32752\u3002" },

            { "MSG_BBOOENUS_MSG00367", "BBOO0367I: '{0}' \u8a0a\u606f\u905e\u9001\u6e05\u55ae\u70ba {1}\u3002" },

            { "MSG_BBOOENUS_MSG00368", "BBOO0368E: \u5728\u6b64\u4f3a\u670d\u5668\u4e2d\u627e\u4e0d\u5230 ASIDX \u70ba {0} \u7684\u670d\u52d9\u8005\u5340\u57df\u3002" },

            { "MSG_BBOOENUS_MSG00369", "BBOO0369I: WebSphere \u63a5\u6536\u5230\u4e00\u500b\u4fe1\u865f\uff0c\u6307\u51fa TCP/IP \u5df2\u95dc\u9589\u3002" },
            { "MSG_BBOOENUS_MSG00370", "BBOO0370I: \u5df2\u53d6\u6d88\u555f\u52d5\u57e0={0} \u4e0a\u7684 TCP \u63a5\u807d\u5668\u3002" },
            { "MSG_BBOOENUS_MSG00371", "BBOO0371I: \u5df2\u91cd\u65b0\u555f\u52d5\u57e0={0} \u4e0a\u7684 TCP \u63a5\u807d\u5668\u3002" },
            { "MSG_BBOOENUS_MSG00372", "BBOO0372E: \u4ee5\u8f03\u4f4e\u5c64\u6b21 {0} \u57f7\u884c\u5e38\u99d0\u7a0b\u5f0f\u3002\u672a\u5305\u542b {1}\u3002" },
            { "MSG_BBOOENUS_MSG00373", "BBOO0373I: 'F SERVER,DISPLAY,SETOLATRACE...' \u5df2\u6dd8\u6c70\u3002" + "\u8acb\u958b\u59cb\u6539\u7528 'F SERVER,SETOLATRACE...'\u3002" },

            // % OLA Trace file processing messages
            { "MSG_BBOOENUS_MSG00374", "BBOO0374I: \u6b63\u5728\u8655\u7406 OLA \u8ffd\u8e64\u6a94 '{0}'\u3002" },
            { "MSG_BBOOENUS_MSG00375",
                    "BBOO0375E: \u958b\u555f OLA \u8ffd\u8e64\u6a94 {0}/{1}/{2} \u6642\u767c\u751f\u975e\u9810\u671f\u7684\u932f\u8aa4\u3002" +
                            "\u6a94\u6848\u8655\u7406\u5df2\u4e2d\u6b62\u3002\u932f\u8aa4\uff1a{3} {4}" },

            { "MSG_BBOOENUS_MSG00376", "BBOO0376I: {0}/{1}/{2} \u5df2\u8655\u7406 OLA \u8ffd\u8e64\u8981\u6c42\u3002" },

            { "MSG_BBOOENUS_MSG00377", "BBOO0377E: OLA \u8ffd\u8e64\u5167\u5bb9\u672a\u66f4\u65b0\u3002" + "\u76ee\u6a19\u4f3a\u670d\u5668\u5fc5\u9808\u662f\u5e38\u99d0\u7a0b\u5f0f\u3002" },
            { "MSG_BBOOENUS_MSG00378", "BBOO0378E: \u6307\u4ee4\u9810\u671f RGE \u4f4d\u5740\u3002\u627e\u4e0d\u5230\u76f8\u7b26\u7684 RGE\u3002" },
            { "MSG_BBOOENUS_MSG00379", "BBOO0379E: \u6307\u4ee4\u9700\u8981 RGE \u4f4d\u5740\u3001\u5de5\u4f5c\u6216 REG \u540d\u7a31\u3002\u8acb\u91cd\u8a66\u3002" },
            { "MSG_BBOOENUS_MSG00380", "BBOO0380I: OLA \u8ffd\u8e64\u8a2d\u5b9a\u6a94\u4e2d\u6709\u7121\u6cd5\u8fa8\u8b58\u7684\u8a18\u9304\u3002\u5ffd\u7565\u7b2c {0} \u884c\u3002" },
            { "MSG_BBOOENUS_MSG00381",
                    "BBOO0381I: \u5f8c\u7f6e\u5b89\u88dd\u7a0b\u5f0f\u767c\u73fe\u7fa4\u7d44\u6b0a\u9650\u4e0d\u6b63\u78ba\u7684\u76ee\u9304\u3002" +
                            "\u5982\u9700\u76f8\u95dc\u8cc7\u8a0a\uff0c\u8acb\u53c3\u95b1 {0}/bin/fixGroupPerms.sh\u3002" },
            { "MSG_BBOOENUS_MSG00382", "BBOO0382E: WebSphere for z/OS \u7a0b\u5e8f\u555f\u52d5\u5931\u6557\uff0c\u56e0\u70ba\u627e\u4e0d\u5230 JAVA_HOME" },
            { "MSG_BBOOENUS_MSG00383", "BBOO0383E: WebSphere for z/OS \u7a0b\u5e8f\u555f\u52d5\u5931\u6557\uff0c\u56e0\u70ba\u627e\u4e0d\u5230 WAS_HOME" },

            { "MSG_BBOOENUS_MSG00384", "BBOO0384I: \u5beb\u5165 {0} \u6642\u767c\u751f\u932f\u8aa4\u3002" },
            { "MSG_BBOOENUS_MSG00385", "BBOO0385W: PROPERTY:protocol_http_transport_class_mapping_file \u4e0d\u518d\u53d7\u652f\u63f4\uff0c" + "\u5c07\u88ab\u5ffd\u7565" },

            { "MSG_BBOOENUS_MSG00386",
                    "BBOO0386I: com.ibm.ws390.SystemOutErrCodepage ({0}) \u6240\u6307\u5b9a\u7684\u5b57\u78bc\u9801\u7121\u6548\u3002" + "\u8acb\u4f7f\u7528\u9810\u8a2d\u7de8\u78bc (Cp1047)\u3002" },

            { "MSG_BBOOENUS_MSG00387", "BBOO0387I: SMF 120-10\uff1a\u524d\u6b21\u5beb\u5165\u7684\u6642\u9593\uff1a{0}\uff0c\u5beb\u5165\u6210\u529f\u6b21\u6578\uff1a{1}\uff0c\u5beb\u5165\u5931\u6557\u6b21\u6578\uff1a{2}" },
            { "MSG_BBOOENUS_MSG00388", "BBOO0388I: SMF 120-10\uff1a\u524d\u6b21\u5beb\u5165\u5931\u6557\u7684\u6642\u9593\uff1a{0}\uff0cRC\uff1a{1}" },
            { "MSG_BBOOENUS_MSG00389", "BBOO0389I: SMF 120-10\uff1a{0}" },

            { "MSG_BBOOENUS_MSG00390", "BBOO0390I: {0}\uff1a\u73fe\u884c\u975e\u540c\u6b65 Servlet \u8981\u6c42 {1}" },

            { "MSG_BBOOENUS_MSG00391", "BBOO0391I: {0}\uff1aSMF 120-9\uff1a\u524d\u6b21\u5beb\u5165\u7684\u6642\u9593\uff1a{1}\uff0c\u5beb\u5165\u6210\u529f\u6b21\u6578\uff1a{2}\uff0c\u5beb\u5165\u5931\u6557\u6b21\u6578\uff1a{3}" },
            { "MSG_BBOOENUS_MSG00392", "BBOO0392I: {0}\uff1aSMF 120-9\uff1a\u524d\u6b21\u5beb\u5165\u5931\u6557\u7684\u6642\u9593\uff1a{1}\uff0cRC\uff1a{2}" },

            // * OLA API messages
            { "MSG_BBOOENUS_MSG00393", "BBOO0393I: OLA API \u5411\u91cf ADDR/LEN\uff1a{0} {1}" },
            { "MSG_BBOOENUS_MSG00394", "BBOO0394I: OLA API \u5411\u91cf\u7248\u672c/\u5c64\u6b21\uff1a{0} {1}" },
            { "MSG_BBOOENUS_MSG00395", "BBOO0395I: OLA API \u5411\u91cf\u5efa\u7acb\u65e5\u671f/\u6642\u9593\uff1a{0} {1}" },
            { "MSG_BBOOENUS_MSG00396", "BBOO0396I: \u5df2\u53d6\u4ee3 OLA API \u5411\u91cf" },
            { "MSG_BBOOENUS_MSG00397", "BBOO0397I: \u65b0\u7684 OLA API \u5411\u91cf\u8f09\u5165 ADDR/LEN\uff1a{0} {1}" },
            { "MSG_BBOOENUS_MSG00398", "BBOO0398I: \u65b0\u7684 OLA API \u5411\u91cf\u5efa\u7acb\u65e5\u671f/\u6642\u9593\uff1a{0} {1}" },
            { "MSG_BBOOENUS_MSG00399", "BBOO0399I: \u65b0\u7684 OLA API \u5411\u91cf\u7248\u672c/\u5c64\u6b21\uff1a{0} {1}" },

            // % Multi-Prod post installer
            { "MSG_BBOOENUS_MSG00400", "BBOO0400I: WEBSPHERE FOR Z/OS \u591a\u7522\u54c1 PTF \u5f8c\u7f6e\u5b89\u88dd\u7a0b\u5f0f\u555f\u52d5\u4e2d\u3002" },
            { "MSG_BBOOENUS_MSG00401", "BBOO0401I: WEBSPHERE FOR Z/OS \u591a\u7522\u54c1 PTF \u5f8c\u7f6e\u5b89\u88dd\u7a0b\u5f0f\u6b63\u5e38\u7d50\u675f\u3002" },
            { "MSG_BBOOENUS_MSG00402",
                    "BBOO0402E: \u591a\u7522\u54c1 PTF \u5f8c\u7f6e\u5b89\u88dd\u7a0b\u5f0f\u5728\u5957\u7528 {0} \u7522\u54c1\u7684\u5f8c\u7f6e\u5b89\u88dd\u670d\u52d9\u671f\u9593\uff0c\u5075" + "\u6e2c\u5230\u932f\u8aa4\u3002\u8acb\u53c3\u95b1\u65e5\u8a8c\u6a94\uff0c\u53d6\u5f97\u8a73\u7d30\u8cc7\u6599\uff1a{1}" },

            { "MSG_BBOOENUS_MSG00403", "BBOO0403I: \u52d5\u4f5c={0} \u6bcf\u9694 '{1}' \u79d2\u4e0d\u6703\u767c\u751f\u8d85\u904e\u4e00\u6b21\u3002" },
            { "MSG_BBOOENUS_MSG00404", "BBOO0404E: \u5728 ASID={0} \u4e2d\u7684 JVM \u8a18\u61b6\u9ad4\u4e0d\u8db3" },
            {
                    "MSG_BBOOENUS_MSG00412",
                    "BBOO0412I: \u5efa\u7acb\u7684\u5de5\u4f5c\u7a0b\u5f0f\u57f7\u884c\u7dd2\u6578\u76ee\u5df2\u9054\u5230\u4e0a\u9650\u3002\u4e0a\u9650={0}"
            },
            {
                    "MSG_BBOOENUS_MSG00413",
                    "BBOO0413I: \u6307\u5b9a\u7684\u5de5\u4f5c\u7a0b\u5f0f\u57f7\u884c\u7dd2\u6578\u76ee\u4e0a\u9650\u592a\u4f4e\u3002\u6307\u5b9a\u7684\u503c\u662f {0}\u3002\u5c07\u6539\u7528 {1} \u9019\u500b\u503c\u3002"
            },
            { "MSG_BBOOENUS_MSG00414", "BBOO0414I: \u5c07\u4f7f\u7528\u6307\u5b9a\u7684\u5de5\u4f5c\u7a0b\u5f0f\u57f7\u884c\u7dd2\u6578\u76ee\u4e0a\u9650\u3002" },
            { "MSG_BBOOENUS_MSG00416", "BBOO0416I: \u5de5\u4f5c\u7a0b\u5f0f\u57f7\u884c\u7dd2\u6578\u76ee\u4e0a\u9650\u662f {0}\u3002" },
            { "MSG_BBOOENUS_MSG00417", "BBOO0417E: \u5e38\u99d0\u7a0b\u5f0f\u4e0d\u662f\u6307\u4ee4 {0} \u7684\u6709\u6548\u76ee\u6a19" } };

}
