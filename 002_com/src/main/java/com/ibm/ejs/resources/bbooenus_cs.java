/*
 * Supplies Czech-language text for a set of server console and log messages as a Java resource
 * bundle, keyed by strings of the form MSG_BBOOENUS_MSGnnnnn. The only data is one static
 * two-column table; getContents hands that table to ListResourceBundle, which turns it into its
 * own lookup map the first time a key is requested and answers every later getString or getObject
 * call from that map. Each value is a message pattern whose numbered placeholders such as {0} and
 * {1} are filled by whatever code formats the message after fetching it. Under the standard
 * ResourceBundle naming rule, a class named after a base name plus "_cs" is the candidate picked
 * for the "cs" language, so this class is found through base name com.ibm.ejs.resources.bbooenus
 * rather than being created directly.
 */
package com.ibm.ejs.resources;

import java.util.ListResourceBundle;

/**
 * Must stay public, with the implicit public no-argument constructor, because
 * ResourceBundle.getBundle finds bundle classes by name and instantiates them reflectively. Only
 * getContents is overridden, so key lookup, key enumeration and parent-bundle fallback are
 * inherited unchanged. A key absent from this table, for example MSG_BBOOENUS_MSG00016 or
 * MSG_BBOOENUS_MSG00025, gives null from handleGetObject here; getString then asks the parent
 * bundle, if one is set, and throws MissingResourceException if no bundle in the chain has the
 * key.
 */
public class bbooenus_cs extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this when it first builds its lookup map and keeps that map for the
   * life of the bundle instance, so this is normally called once per instance. Each row must be a
   * pair of a String key and a non-null value; a null key or value makes the map build fail with a
   * NullPointerException, and a key that appeared twice would leave only one of its texts
   * reachable.
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the shared static table itself instead of a copy, so every instance of this class
    // answers from the same pairs.
    return  resources;
  }

  /**
   * Each row is { key, pattern }. The number at the end of the key matches the number in the
   * message ID at the start of the text, for example MSG_BBOOENUS_MSG00010 maps to "BBOO0010W:
   * ..." with four placeholders {0} to {3}, so a caller formatting it must supply four arguments
   * in that order. The numbering has gaps, such as 00027 to 00029, 00094, 00096 to 00099 and 00405
   * to 00411. Several different keys carry identical text, for example 00039 to 00042, and each
   * still resolves separately. Row order does not affect lookup, since the rows end up in a map.
   */
  private static final Object[][] resources = {

    { "MSG_BBOOENUS_MSG00000",  "BBOO0000I: LICENCOVANÉ MATERIÁLY PRODUKTU " +
    "WEBSPHERE APPLICATION SERVER FOR Z/OS - VLASTNICTVÍ SPOLEČNOSTI IBM 5655-W65 " +
    "(C) COPYRIGHT IBM CORP. 2000, 2013 ALL RIGHTS RESERVED. U.S. GOVERNMENT " +
    "USERS - RESTRICTED RIGHTS - USE, DUPLICATION, OR DISCLOSURE RESTRICTED " +
    "BY GSA-ADP SCHEDULE CONTRACT WITH IBM CORP. IBM JE REGISTROVANÁ OCHRANNÁ " +
    "ZNÁMKA SPOLEČNOSTI IBM CORP." },

    { "MSG_BBOOENUS_MSG00001",  "BBOO0001I: PROBÍHÁ SPOUŠTĚNÍ ŘÍDICÍHO PROCESU PRODUKTU WEBSPHERE " +
    "FOR Z/OS {0}/{1}/{2}/{3}."                                                                        },
    { "MSG_BBOOENUS_MSG00002",  "BBOO0002I: ŘÍDICÍ PROCES PRODUKTU WEBSPHERE FOR Z/OS {0} BYL "  +
    "UKONČEN."                                                                                         },
    { "MSG_BBOOENUS_MSG00003",  "BBOO0003E: ŘÍDICÍ PROCES PRODUKTU WEBSPHERE FOR Z/OS {0} "  +
    "BYL UKONČEN NESTANDARDNÍM ZPŮSOBEM. PŘÍČINA: {1}."                                                },
    { "MSG_BBOOENUS_MSG00004",  "BBOO0004I: PROBÍHÁ SPOUŠTĚNÍ OBSLUŽNÉHO PROCESU PRODUKTU WEBSPHERE " +
    "FOR Z/OS {0}/{1}/{2}/{3}."                                                                        },
    { "MSG_BBOOENUS_MSG00005",  "BBOO0005I: OBSLUŽNÝ PROCES PRODUKTU WEBSPHERE FOR Z/OS {0} BYL "  +
    "UKONČEN."                                                                                         },
    { "MSG_BBOOENUS_MSG00006",  "BBOO0006E: PROCES PRODUKTU WEBSPHERE FOR Z/OS {0} "  +
    "BYL UKONČEN NESTANDARDNÍM ZPŮSOBEM. PŘÍČINA: {1}."                                                },
    { "MSG_BBOOENUS_MSG00007",  "BBOO0007I: PROBÍHÁ SPOUŠTĚNÍ DÉMONA PRODUKTU WEBSPHERE FOR Z/OS " +
    "{0}/{1}/{2}/{3}."                                                                                 },
    { "MSG_BBOOENUS_MSG00008",  "BBOO0008I: DÉMON PRODUKTU WEBSPHERE FOR Z/OS {0} BYL UKONČEN."       },
    { "MSG_BBOOENUS_MSG00009",  "BBOO0009E: DÉMON PRODUKTU WEBSPHERE FOR Z/OS {0} BYL UKONČEN NESTANDARDNÍM ZPŮSOBEM. " +
    "PŘÍČINA: {1}."                                                                                  },

    { "MSG_BBOOENUS_MSG00010",  "BBOO0010W: Funkce {0}+{1} vyvolala systémovou výjimku CORBA {2}. " +
    "Kód chyby: {3}."                                                                                  },

    { "MSG_BBOOENUS_MSG00011",  "BBOO0011W: Funkce {0}+{1} obdržela systémovou výjimku CORBA {2}. " +
    "Kód chyby: {3}."                                                                                  },
    { "MSG_BBOOENUS_MSG00012",  "BBOO0012W: Funkce {0}+{1} vyvolala uživatelskou výjimku {2}."       },
    { "MSG_BBOOENUS_MSG00013",  "BBOO0013W: Funkce {0}+{1} obdržela uživatelskou výjimku {2}."       },
    { "MSG_BBOOENUS_MSG00014",  "BBOO0014W: Funkce {0}+{1} obdržela neočekávanou výjimku."            },

    { "MSG_BBOOENUS_MSG00015",  "BBOO0015I: PRO DÉMONA {0} BYLA DOKONČENA INICIALIZACE."              },

    { "MSG_BBOOENUS_MSG00017",  "BBOO0017E: PARAMETR ORBSRVNAME NEBYL ZADÁN."                        },
    { "MSG_BBOOENUS_MSG00018",  "BBOO0018I: Opakovaný pokus v aktuálním podprocesu ({0} {1})."       },
    { "MSG_BBOOENUS_MSG00019",  "BBOO0019I: PRO ŘÍDICÍ PROCES PRODUKTU WEBSPHERE FOR Z/OS {0} "  +
    "BYLA DOKONČENA INICIALIZACE."                                                                     },
    { "MSG_BBOOENUS_MSG00020",  "BBOO0020I: PRO OBSLUŽNÝ PROCES PRODUKTU WEBSPHERE FOR Z/OS {0} "  +
    "BYLA DOKONČENA INICIALIZACE."                                                                     },
    { "MSG_BBOOENUS_MSG00021",  "BBOO0021E: Deklarace selhala: {0}, soubor: {1}, řádek: {2}."        },
    { "MSG_BBOOENUS_MSG00022",  "BBOO0022W: Funkce {0}+{1} opakovaně vyvolala systémovou výjimku " +
    "CORBA {2}. Kód chyby: {3}."                                                                       },
    { "MSG_BBOOENUS_MSG00023",  "BBOO0023W: Funkce {0}+{1} znovu vydala uživatelskou výjimku {2}."    },

    { "MSG_BBOOENUS_MSG00024",  "BBOO0024I: CHYBY BUDOU ZAPSÁNY DO {0} {1}."                         },

    { "MSG_BBOOENUS_MSG00026",  "BBOO0026W: Selhání během {0} v souboru protokolu {1}, errno={2} [{3}]." },

    { "MSG_BBOOENUS_MSG00030",  "BBOO0030W: Nelze použít určený jazyk {0}. Bude použit výchozí "  +
    "jazyk ENUS (Angličtina US)."                                                                      },
    { "MSG_BBOOENUS_MSG00031",  "BBOO0031E: Funkce MsgRetrieve() nebyla exportována. Zkontrolujte cestu " +
    "STEPLIB, zda ji lze najít."                                                                       },
    { "MSG_BBOOENUS_MSG00032",  "BBOO0032W: Probíhá zpracování signálu '{0}' ({1}) v aktuálním podprocesu ({2} {3})." },
    { "MSG_BBOOENUS_MSG00033",  "BBOO0033W: Probíhá zpracování signálu '{0}' ({1}) s {2} v aktuálním podprocesu ({3} {4})." },
    { "MSG_BBOOENUS_MSG00034",  "BBOO0034W: Probíhá ukončování aktuálního podprocesu ({0} {1}), PŘÍČINA={2}." },
    { "MSG_BBOOENUS_MSG00035",  "BBOO0035W: PROBÍHÁ UKONČOVÁNÍ AKTUÁLNÍHO PROCESU, PŘÍČINA={0}."         },
    { "MSG_BBOOENUS_MSG00036",  "BBOO0036E: FUNKCE {0} SELHALA S RC={1}."                               },
    { "MSG_BBOOENUS_MSG00037",  "BBOO0037E: Funkce {0} selhala s RC={1}, PŘÍČINA={2}."                  },
    { "MSG_BBOOENUS_MSG00038",  "BBOO0038E: Funkce {0} selhala s RC={1}, PŘÍČINA={2}, ROZŠÍŘENÁ PŘÍČINA={3}." },
    { "MSG_BBOOENUS_MSG00039",  "BBOO0039E: Funkce {0} selhala s návratovou hodnotou {1}, RC: {2}, RSN: " +
    "{3}, [{4}]."                                                                                      },
    { "MSG_BBOOENUS_MSG00040",  "BBOO0040E: Funkce {0} selhala s návratovou hodnotou {1}, RC: {2}, RSN: " +
    "{3}, [{4}]."                                                                                      },
    { "MSG_BBOOENUS_MSG00041",  "BBOO0041E: Funkce {0} selhala s návratovou hodnotou {1}, RC: {2}, RSN: " +
    "{3}, [{4}]."                                                                                      },
    { "MSG_BBOOENUS_MSG00042",  "BBOO0042E: Funkce {0} selhala s návratovou hodnotou {1}, RC: {2}, RSN: " +
    "{3}, [{4}]."                                                                                      },
    { "MSG_BBOOENUS_MSG00043",  "BBOO0043E: Relace serveru selhala pro neplatný údaj cizího hostitele " +
    "sin_addr={0}."                                                                                    },
    { "MSG_BBOOENUS_MSG00044",  "BBOO0044E: Interní chyba komunikace: PŘÍČINA={0}."                      },
    { "MSG_BBOOENUS_MSG00045",  "BBOO0045E: Interní selhání. Příčina: {0}."                              },
    { "MSG_BBOOENUS_MSG00046",  "BBOO0046E: Interní selhání. Příčina: {0}, rozšířená příčina: {1}."      },
    { "MSG_BBOOENUS_MSG00047",  "BBOO0047E: Funkce {0} selhala s číslem chyby {1} [{2}]."                },
    { "MSG_BBOOENUS_MSG00048",  "BBOO0048W: TRASOVÁNÍ KOMPONENTY PRODUKTU WEBSPHERE FOR Z/OS MOŽNÁ "  +
    "ZTRATILO POLOŽKY."                                                                                },
    { "MSG_BBOOENUS_MSG00049",  "BBOO0049E: Lokální komunikační volání {0} selhalo s RV={1}, RC={2}, "
    + "RSN={3}, [{4}]."                                                                              },
    { "MSG_BBOOENUS_MSG00050",  "BBOO0050I: Došlo k chybě v prostředí EXEC SQL. Popis vrácený "  +
    "službou DSNTIAR: {0}:"                                                                            },
    { "MSG_BBOOENUS_MSG00051",  "BBOO0051W: NELZE NAČÍST SLUŽBU DB2 DSNTIAR. NEPODAŘILO SE ZÍSKAT "  +
    "PODROBNÝ POPIS SQLCODE."                                                                          },
    { "MSG_BBOOENUS_MSG00052",  "BBOO0052W: Nejsou nastaveny hodnoty klíče, datové úložiště není "  +
    "změněno."                                                                                         },
    { "MSG_BBOOENUS_MSG00053",  "BBOO0053E: SPRÁVCE TŘÍDY NEMOHL NAČÍST KNIHOVNU DLL {0}."               },
    { "MSG_BBOOENUS_MSG00054",  "BBOO0054W: SPRÁVCE TŘÍD NENALEZL TŘÍDU {0} V SEZNAMU TŘÍD."             },
    { "MSG_BBOOENUS_MSG00055",  "BBOO0055E: SPRÁVCE TŘÍD NENALEZL TOVÁRNÍ FUNKCI {0} V KNIHOVNĚ DLL {1}." },
    { "MSG_BBOOENUS_MSG00056",  "BBOO0056E: SLUŽBA CONTEXT {0} SELHALA. NÁVRATOVÝ KÓD: {1}."            },
    { "MSG_BBOOENUS_MSG00057",  "BBOO0057W: SLUŽBA SPRÁVCE AUTOMATICKÉHO RESTARTU (IXCARM) '{0}' - "  +
    "VAROVÁNÍ/SELHÁNÍ, RC={1} PŘÍČINA={2}."                                                            },
    { "MSG_BBOOENUS_MSG00058",  "BBOO0058E: OPERACE {0} NENÍ PODPOROVÁNA METODOU ODBAVENÍ."              },
    { "MSG_BBOOENUS_MSG00059",  "BBOO0059I: NEBYL NALEZEN PRVEK PROXYFACTORY {0}."                      },

    { "MSG_BBOOENUS_MSG00060",  "BBOO0060I: KNIHOVNA DLL TRASOVÁNÍ OLT (OBJECT LEVEL TRACE) BYL "  +
    "ÚSPĚŠNĚ NAČTENA."                                                                                 },

    { "MSG_BBOOENUS_MSG00061",  "BBOO0061W: Funkce {0}+{1} vyvolala výjimku {2}. Další údaje: {3}."  },
    { "MSG_BBOOENUS_MSG00062",  "BBOO0062E: NEBYLO MOŽNÉ NAČÍST KNIHOVNU DLL TRASOVÁNÍ OLT (OBJECT LEVEL TRACE)." },
    { "MSG_BBOOENUS_MSG00063",  "BBOO0063E: NEBYLA NALEZENA INICIALIZAČNÍ RUTINA TRASOVÁNÍ NA ÚROVNI OBJEKTU." },
    { "MSG_BBOOENUS_MSG00064",  "BBOO0064E: METODY V TŘÍDĚ {0} NEMOHOU BÝT ODBAVENY SERVEREM."          },

    { "MSG_BBOOENUS_MSG00065",  "BBOO0065W: FUNKCE BĚHOVÉHO MODULU SHASTA {0} NENAŠLA TŘÍDU {1}."        },
    { "MSG_BBOOENUS_MSG00066",  "BBOO0066I: FUNKCE BĚHOVÉHO MODULU SHASTA {0} ZJISTILA STAV {1} {2}."    },
    { "MSG_BBOOENUS_MSG00067",  "BBOO0067W: FUNKCE BĚHOVÉHO MODULU SHASTA {0} ZJISTILA STAV {1} {2}." },
    { "MSG_BBOOENUS_MSG00068",  "BBOO0068E: Funkce běhového modulu Shasta {0} zjistila stav {1} {2}."    },
    { "MSG_BBOOENUS_MSG00069",  "BBOO0069E: FUNKCE BĚHOVÉHO MODULU SHASTA {0} NEDOKÁZALA NAČÍST IMPLEMENTAČNÍ " +
    "TŘÍDU JAVA {1} PRO TŘÍDU {2}."                                                                       },

    { "MSG_BBOOENUS_MSG00070",  "BBOO0070E: FUNKCE BĚHOVÉHO MODULU SHASTA {0} NENALEZLA KNIHOVNU JAVA VM " +
    "DLL {1}."                                                                                             },
    { "MSG_BBOOENUS_MSG00071",  "BBOO0071E: Funkce běhového modulu Shasta {0} nemohla vytvořit prostředí JNI."  },
    { "MSG_BBOOENUS_MSG00072",  "BBOO0072E: Funkce běhového modulu Shasta {0} zjistila, že není spuštěno prostředí Java VM." },
    { "MSG_BBOOENUS_MSG00073",  "BBOO0073E: Funkce běhového modulu Shasta {0} zjistila, že v prostředí Java VM " +
    "došlo k následující výjimce... Zpráva výjimky JVM = {1}   Trasování zásobníku JVM = {2}."             },

    { "MSG_BBOOENUS_MSG00074",  "BBOO0074E: NESPRÁVNÝ PŘÍKAZ ZMĚNY."                             },
    { "MSG_BBOOENUS_MSG00075",  "BBOO0075E: NELZE NAPLÁNOVAT PRÁCI, APLIKAČNÍ PROSTŘEDÍ WLM {0} BYLO ZASTAVENO." },
    { "MSG_BBOOENUS_MSG00076",  "BBOO0076E: Rutina asynchio démona selhala, RV={0}, RC={1}, RSN={2}, [{3}]."     },
    { "MSG_BBOOENUS_MSG00077",  "BBOO0077I: OBSLUŽNÝ PROCES PRODUKTU WEBSPHERE FOR Z/OS {0} BYL RECYKLOVÁN." },
    { "MSG_BBOOENUS_MSG00078",  "BBOO0078E: OBSLUŽNÝ PROCES PRODUKTU WEBSPHERE FOR Z/OS {0} NELZE RECYKLOVAT." },
    { "MSG_BBOOENUS_MSG00079",  "BBOO0079E: Interní selhání, příčina={0}, RC={1}, rozšířená příčina={2}."    },
    { "MSG_BBOOENUS_MSG00080",  "BBOO0080W: Hodnota {0} proměnné {1} v souboru prostředí obsahuje "  +
    "neplatný znak na pozici {2}. Protokolování chyb bude přesměrováno do umístění CERR."              },
    { "MSG_BBOOENUS_MSG00081",  "BBOO0081W: Název logstream v konfiguraci správy systémů se neshoduje "  +
    "s hodnotou proměnné prostředí LOGSTREAMNAME. Bude použita konfigurační hodnota "  +
    "správy systémů, {0}."                                                                                        },
    { "MSG_BBOOENUS_MSG00082",  "BBOO0082E: Služba System Logger service {0} pro proud {1} vrátila selhání - "  +
    "RC={2}, RSN={3}. Protokolování chyb bude přesměrováno do umístění CERR."                                     },
    { "MSG_BBOOENUS_MSG00083",  "BBOO0083E: Vstup programu BBORBLOG určuje nesprávný vstupní parametr. "  +
    "Musí být zadán název proudu."                                                                                },
    { "MSG_BBOOENUS_MSG00084",  "BBOO0084E: Vstup programu BBORBLOG určuje název proudu s nesprávnou délkou. " +
    "Délka musí být nejvýše 26 znaků."                                                                            },
    { "MSG_BBOOENUS_MSG00085",  "BBOO0085E: Vstup programu BBORBLOG určuje nesprávnou volbu formátu. Platné " +
    "volby formátu: 80 a NOFORMAT."                                                                               },
    { "MSG_BBOOENUS_MSG00086",  "BBOO0086E: Program BBORBLOG zjistil chybu při otevírání souboru přidruženého " +
    "k objektu DD:BBOLOG."                                                                                        },
    { "MSG_BBOOENUS_MSG00087",  "BBOO0087E: Program BBORBLOG zjistil chybu při vyvolání služby modulu protokolování " +
    "systému {0}. Služba vrátila údaje - RC={1}, RSN={2}."                                                        },
    { "MSG_BBOOENUS_MSG00088",  "BBOO0088E: Program BBORBLOG zjistil chybu při zápisu do souboru přidruženého " +
    "k objektu DD:BBOLOG."                                                                                              },
    { "MSG_BBOOENUS_MSG00089",  "BBOO0089E: Program BBORBLOG skončil kvůli chybám. Výstup souboru procházení může být neúplný."},
    { "MSG_BBOOENUS_MSG00090",  "BBOO0090E: Nepodařilo se připojit k proudu protokolu {0}. Velikost BLKSIZE {1} " +
    "proudu protokolu je menší než přípustné minimum 255."                                                               },
    { "MSG_BBOOENUS_MSG00091",  "BBOO0091E: Alias serveru {0} nebyl nalezen v úložišti implementace."   },
    { "MSG_BBOOENUS_MSG00092",  "BBOO0092E: implid {0} - nenalezeno v úložišti implementace."           },

    { "MSG_BBOOENUS_MSG00093",  "BBOO0093E: DÉMON PRODUKTU WEBSPHERE FOR Z/OS NEBYL NALEZEN "  +
    "SERVEREM {0}."                                                                                    },

    { "MSG_BBOOENUS_MSG00095",  "BBOO0095E: DÉMON WEBSPHERE FOR Z/OS DAEMON NEMOHL PROVÉST "  +
    "INICIALIZACI, JELIKOŽ BYL SPUŠTĚN JINÝ DÉMON."                                                   },

    { "MSG_BBOOENUS_MSG00100",  "BBOO0100E: ŘÍDICÍ PROCES WEBSPHERE FOR Z/OS {0} SELHAL "  +
    "PŘI INICIALIZACI, JELIKOŽ BYL SPUŠTĚN JINÝ ŘÍDICÍ PROCES SE STEJNÝM NÁZVEM."                     },

    { "MSG_BBOOENUS_MSG00101",  "BBOO0101E: ŘÍDICÍ PROCES WEBSPHERE FOR Z/OS {0} SELHAL "  +
    "PŘI INICIALIZACI, JELIKOŽ BYL AKTIVNÍ JINÝ ŘÍDICÍ PROCES SE STEJNÝM NÁZVEM."                     },

    { "MSG_BBOOENUS_MSG00102",  "BBOO0102W: PRODUKT WEBSPHERE FOR Z/OS NEOČEKÁVAL PRODLEVU PŘI ČEKÁNÍ "  +
    "NA SPUŠTĚNÍ SERVERU {0}."                                                                        },

    { "MSG_BBOOENUS_MSG00103",  "BBOO0103W: PRODUKT WEBSPHERE FOR Z/OS ČEKÁ NA SPUŠTĚNÍ SERVERU {0}, "  +
    "DRUHÉ VAROVÁNÍ."                                                                                 },

    { "MSG_BBOOENUS_MSG00104",  "BBOO0104E: PRODUKT WEBSPHERE FOR Z/OS ČEKAL NA SPUŠTĚNÍ SERVERU {0}, "  +
    "AVŠAK VYPRŠELA PRODLEVA."                                                                        },

    { "MSG_BBOOENUS_MSG00105",  "BBOO0105E: ŘÍDICÍ PROCES WEBSPHERE FOR Z/OS {0} PROGRAM {1} POLOŽKA "  +
    "PPT {2} NENÍ SPECIFIKOVÁNA."                                                                        },

    { "MSG_BBOOENUS_MSG00106",  "BBOO0106E: ŘÍDICÍ PROCES WEBSPHERE FOR Z/OS {0} PROGRAM {1} POLOŽKA "  +
    "PPT {2} BY NEMĚLA BÝT SPECIFIKOVÁNA."                                                            },

    { "MSG_BBOOENUS_MSG00107",  "BBOO0107E: ŘÍDICÍ PROCES WEBSPHERE FOR Z/OS {0} PROGRAM {1} POLOŽKA "  +
    "PPT {2} NENÍ SPRÁVNĚ SPECIFIKOVÁNA."                                                                },

    { "MSG_BBOOENUS_MSG00108",  "BBOO0108E: PROGRAM WEBSPHERE FOR Z/OS {0} POLOŽKA "  +
    "PPT {1} NENÍ SPECIFIKOVÁNA."                                                                      },

    { "MSG_BBOOENUS_MSG00109",  "BBOO0109E: PROGRAM WEBSPHERE FOR Z/OS {0} POLOŽKA "  +
    "PPT {1} BY NEMĚLA BÝT SPECIFIKOVÁNA."                                                            },

    { "MSG_BBOOENUS_MSG00110",  "BBOO0110E: PROGRAM WEBSPHERE FOR Z/OS {0} POLOŽKA "  +
    "PPT {1} NENÍ SPRÁVNĚ SPECIFIKOVÁNA."                                                           },

    { "MSG_BBOOENUS_MSG00111",  "BBOO0111E: Pokus o odbavení metody {0} třídy {1} zaznamenal "      +
    "nezachycenou systémovou výjimku {2}."                                                             },

    { "MSG_BBOOENUS_MSG00112",  "BBOO0112E: Pokus o odbavení metody {0} třídy {1} zaznamenal "      +
    "nezachycenou uživatelskou výjimku {2}."                                                           },

    { "MSG_BBOOENUS_MSG00113",  "BBOO0113E: Pokus o odbavení metody {0} třídy {1} zaznamenal "      +
    "nezachycenou výjimku."                                                                            },

    { "MSG_BBOOENUS_MSG00114",  "BBOO0114W: Program BBORBLOG zjistil chybu při pokusu o procházení proudu protokolu. Proud protokolu je prázdný." },
    { "MSG_BBOOENUS_MSG00115",  "BBOO0115E: Program BBORBLOG zjistil chybu při pokusu o připojení k proudu protokolu. Uživatel nemá přístup READ k tomuto proudu." },
    { "MSG_BBOOENUS_MSG00116",  "BBOO0116E: Program BBORBLOG zjistil chybu při pokusu o připojení k proudu protokolu. Proud protokolu nebyl definován." },

    { "MSG_BBOOENUS_MSG00117",  "BBOO0117E: Funkce {0} pro hostitele ip_addr {1} selhala s návratovou hodnotou RV={2}, RC={3}, RSN={4}, [{5}]" },
    { "MSG_BBOOENUS_MSG00118",  "BBOO0118E: Funkce {0} pro název hostitele {1} selhala s návratovou hodnotou RV={2}, RC={3}, RSN={4}, [{5}]" },

    { "MSG_BBOOENUS_MSG00121",  "BBOO0121E: Byla obdržena zpráva s odpovědí GIOP, RequestID = {0}, nebyl však nalezen odpovídající požadavek." },
    { "MSG_BBOOENUS_MSG00122",  "BBOO0122E: BYLA ZJIŠTĚNA POLOŽKA S HODNOTOU NULL V TABULCE PŘI HLEDÁNÍ NÁZVU TŘÍDY {0}" },
    { "MSG_BBOOENUS_MSG00123",  "BBOO0123E: URČENÁ HODNOTA PRO PARAMETR ORBID NENÍ PLATNÁ" },
    { "MSG_BBOOENUS_MSG00124",  "BBOO0124E: PRO KLÍČOVÉ SLOVO ORBID NEBYLA ZADÁNA ŽÁDNÁ HODNOTA" },
    { "MSG_BBOOENUS_MSG00125",  "BBOO0125E: PRO KLÍČOVÉ SLOVO ORBSRVNAME NEBYLA ZADÁNA ŽÁDNÁ HODNOTA" },
    { "MSG_BBOOENUS_MSG00126",  "BBOO0126E: PRO KLÍČOVÉ SLOVO ORBTYPE NEBYLA ZADÁNA ŽÁDNÁ HODNOTA" },
    { "MSG_BBOOENUS_MSG00127",  "BBOO0127E: SELHALO NAČTENÍ PRO MODUL {0}" },
    { "MSG_BBOOENUS_MSG00128",  "BBOO0128E: WEBSPHERE FOR Z/OS NENALEZL RRS" },
    { "MSG_BBOOENUS_MSG00129",  "BBOO0129E: URČENÁ HODNOTA PRO KLÍČOVÉ SLOVO ORBCBI NENÍ PLATNÁ" },
    { "MSG_BBOOENUS_MSG00130",  "BBOO0130E: PRO KLÍČOVÉ SLOVO ORBCBI NEBYLA ZADÁNA ŽÁDNÁ HODNOTA." },

    { "MSG_BBOOENUS_MSG00131",  "BBOO0131W: DOŠLO K CHYBĚ PŘI POKUSU DÉMONA O ZASTAVENÍ SERVERU {0}." },

    { "MSG_BBOOENUS_MSG00132",  "BBOO0132I: JINÉ SERVERY WEBSPHERE FOR Z/OS BYLY ZASTAVENY, "  +
    "ZASTAVENÍ DÉMONA POKRAČUJE."                                                                      },

    { "MSG_BBOOENUS_MSG00133",  "BBOO0133I: BYL VYDÁN PŘÍKAZ STOP PRODUKTU WEBSPHERE FOR Z/OS PRO SERVER " +
    "{0}."                                                                                             },

    { "MSG_BBOOENUS_MSG00134",  "BBOO0134I: BYL VYDÁN PŘÍKAZ CANCEL,ARMRESTART PRODUKTU WEBSPHERE FOR Z/OS PRO SERVER " +
    "{0}."                                                                                             },

    { "MSG_BBOOENUS_MSG00135",  "BBOO0135I: BBOO00135 PRODUKT WEBSPHERE FOR Z/OS VYDAL PŘÍKAZ CANCEL "  +
    "PRO SERVER {0}."                                                                                  },

    { "MSG_BBOOENUS_MSG00136",  "BBOO0136E: NELZE SPUSTIT SERVER {0} Z DŮVODU UKONČOVÁNÍ DÉMONA WEBSPHERE FOR Z/OS" },

    { "MSG_BBOOENUS_MSG00137",  "BBOO0137W: Došlo k nestandardnímu ukončení. Cílový PC již není platný." },

    { "MSG_BBOOENUS_MSG00138",  "BBOO0138W: PRODUKT WEBSPHERE FOR Z/OS NEOČEKÁVAL PRODLEVU PŘI ČEKÁNÍ "  +
    "NA ZASTAVENÍ SERVERU {0}."                                                                },

    { "MSG_BBOOENUS_MSG00139",  "BBOO0139W: PRODUKT WEBSPHERE FOR Z/OS ČEKÁ NA ZASTAVENÍ SERVERU {0}, "   +
    "DRUHÉ VAROVÁNÍ."                                                                          },

    { "MSG_BBOOENUS_MSG00140",  "BBOO0140E: PRODUKT WEBSPHERE FOR Z/OS ČEKAL NA ZASTAVENÍ SERVERU {0}, "  +
    "AVŠAK VYPRŠELA PRODLEVA."                                                                 },

    { "MSG_BBOOENUS_MSG00141",  "BBOO0141E: Třída/metoda {0} není implementována."  },

    { "MSG_BBOOENUS_MSG00142",  "BBOO0142E: Funkce bind() soketu pro Server={0} na Port={1} selhala, " +
    "RV={2}, RC={3}, RSN={4}, [{5}]."                                                          },

    { "MSG_BBOOENUS_MSG00143",  "BBOO0143I: REGISTRACE ARM SELHALA - ARM NENÍ V TOMTO SYSTÉMU AKTIVNÍ" },
    { "MSG_BBOOENUS_MSG00144",  "BBOO0144I: SLUŽBA ARM DETEKOVALA SELHÁNÍ A PROVÁDÍ RESTART TOHOTO SERVERU." },
    { "MSG_BBOOENUS_MSG00145",  "BBOO0145E: REGISTRACE ARM SELHALA - PÁROVÁ DATOVÁ SADA ARM JE PLNÁ" },
    { "MSG_BBOOENUS_MSG00146",  "BBOO0146I: REGISTRACE ARM SELHALA - ARM DETEKOVALA DUPLICITNÍ NÁZEV" },
    { "MSG_BBOOENUS_MSG00147",  "BBOO0147I: SELHÁNÍ ARM READY - PŘEKROČENÍ ČASOVÉHO LIMITU ARM" },
    { "MSG_BBOOENUS_MSG00148",  "BBOO0148W: SELHÁNÍ ARM READY - SERVER NENÍ REGISTROVÁN" },
    { "MSG_BBOOENUS_MSG00149",  "BBOO0149I: SELHÁNÍ ARM WAITPRED - PŘEKROČENÍ ČASOVÉHO LIMITU ARM" },

    { "MSG_BBOOENUS_MSG00150",  "BBOO0150E: PŘÍKAZ JE IGNOROVÁN, PŘÍKAZ STOP BYL PRO SERVER {0} JIŽ ZADÁN." },
    { "MSG_BBOOENUS_MSG00151",  "BBOO0151E: PŘÍKAZ JE IGNOROVÁN, PŘÍKAZ MODIFY BYL PRO SERVER {0} JIŽ ZADÁN." },
    { "MSG_BBOOENUS_MSG00152",  "BBOO0152E: PŘÍKAZY STOP A MODIFY NEJSOU PODPOROVÁNY PRO OBSLUŽNÉ PROCESY WEBSPHERE FOR Z/OS" },
    { "MSG_BBOOENUS_MSG00153",  "BBOO0153I: NÁSLEDUJÍCÍ POČET ZPRÁV BYL ZAPSÁN DO VÝSTUPU CERR PŘED PŘIPOJENÍM K PROUDU PROTOKOLU: {0}." },
    { "MSG_BBOOENUS_MSG00154",  "BBOO0154E: DÉMON PRODUKTU WEBSPHERE FOR Z/OS {0} NEMOHL BÝT SPUŠTĚN JAKO AUTORIZOVANÝ." },
    { "MSG_BBOOENUS_MSG00155",  "BBOO0155E: ŘÍDICÍ PROCES PRODUKTU WEBSPHERE FOR Z/OS {0} NEMOHL "  +
    "BÝT SPUŠTĚN JAKO AUTORIZOVANÝ."                                                                   },
    { "MSG_BBOOENUS_MSG00156",  "BBOO0156I: KONFIGURACE {0} PRO {1} V TCB={2}" },
    { "MSG_BBOOENUS_MSG00157",  "BBOO0157E: SPUŠTĚNÍ ROZHRANÍ API PRO UKONČENÍ ČINNOSTI PROSTŘEDÍ JVM. " +
    "ČINNOST PROSTŘEDÍ JVM UKONČENA S KÓDEM {0}." },
    { "MSG_BBOOENUS_MSG00158",  "BBOO0158E: SPUŠTĚNÍ ROZHRANÍ API PRO PŘERUŠENÍ ČINNOSTI PROSTŘEDÍ JVM. PROBÍHÁ PŘERUŠOVÁNÍ ČINNOSTI PROSTŘEDÍ JVM." },
    { "MSG_BBOOENUS_MSG00159",  "BBOO0159E: Typ podprocesu ({0}) {1}." },
    { "MSG_BBOOENUS_MSG00160",  "BBOO0160E: Funkce {0} selhala s návratovou hodnotou RV={1}, RC={2}, " +
    "RSN={3}, [{4}]název_hostitele/ip: {5}" },
    { "MSG_BBOOENUS_MSG00161",  "BBOO0161E: Funkce {0} selhala s návratovou hodnotou RV={1}, RC={2}, " +
    "RSN={3}, [{4}]název_hostitele/ip: {5}   port: {6}" },
    { "MSG_BBOOENUS_MSG00162",  "BBOO0162W: SELHALO NAČTENÍ PRO MODUL {0}."  },
    { "MSG_BBOOENUS_MSG00163",  "BBOO0163W: NEZDAŘILO SE NAJÍT FUNKCI {0} V MODULU {1}." },
    { "MSG_BBOOENUS_MSG00164",  "BBOO0164W: Funkce {0} selhala s RC={1}. Systém zjistil příčinu {2}" },
    { "MSG_BBOOENUS_MSG00165",  "BBOO0165E: REGISTRACE ARM SELHALA - VYPRŠEL ČASOVÝ LIMIT" },
    { "MSG_BBOOENUS_MSG00166",  "BBOO0166E: ŘÍDICÍ PROCES PRODUKTU WEBSPHERE FOR Z/OS {0} " +
    "NEBYL NALEZEN OBSLUŽNÝMI PROCESY" },
    { "MSG_BBOOENUS_MSG00167",  "BBOO0167E: Obslužný proces nemohl odeslat žádost/odpověď, jelikož " +
    "délka zprávy ({0}) překročila maximum ({1}). "  },
    { "MSG_BBOOENUS_MSG00168",  "BBOO0168W: Nelze vrátit odpověď {0} na žádost metody {1} z {2}" },
    { "MSG_BBOOENUS_MSG00169",  "BBOO0169W: Vrácení odpovědi {0} na žádost metody {1} z {2}" },

    { "MSG_BBOOENUS_MSG00170",  "BBOO0170E: CEE3DMP SELHAL S ČÍSLEM ZPRÁVY: {0}" },
    { "MSG_BBOOENUS_MSG00171",  "BBOO0171I: ŘÍDICÍ PROCES WEBSPHERE FOR Z/OS {0} NENÍ SPUŠTĚN V KONFIGUROVANÉM SYSTÉMU {1}" },
    { "MSG_BBOOENUS_MSG00172",  "BBOO0172I: OBSLUŽNÝ PROCES WEBSPHERE FOR Z/OS {0} NENÍ SPUŠTĚN V KONFIGUROVANÉM SYSTÉMU {1}" },
    { "MSG_BBOOENUS_MSG00173",  "BBOO0173I: SERVER {0}/{1} JE AKTIVNÍ {2} NA ÚROVNI {3}{4}" },
    { "MSG_BBOOENUS_MSG00174",  "BBOO0174E: BYLO URČENO PŘÍLIŠ MNOHO SPECIFICKÝCH BODŮ TRASOVÁNÍ" },
    { "MSG_BBOOENUS_MSG00175",  "BBOO0175E: BYLA NALEZENA LEVÁ ZÁVORKA BEZ PRAVÉ ZÁVORKY" },
    { "MSG_BBOOENUS_MSG00176",  "BBOO0176E: NESPRÁVNÁ DÉLKA IDENTIFIKÁTORU BODU TRASOVÁNÍ" },
    { "MSG_BBOOENUS_MSG00177",  "BBOO0177E: IDENTIFIKÁTOR BODU TRASOVÁNÍ OBSAHUJE JINÉ NEŽ HEXADECIMÁLNÍ HODNOTY" },
    { "MSG_BBOOENUS_MSG00178",  "BBOO0178I: PŘÍKAZ {0} MŮŽE BÝT DOPROVÁZEN JEDNÍM Z NÁSLEDUJÍCÍCH KLÍČOVÝCH SLOV:" },
    { "MSG_BBOOENUS_MSG00179",  "BBOO0179I: {0} - {1}" },
    { "MSG_BBOOENUS_MSG00180",  "BBOO0180E: POSLEDNÍ KLÍČOVÉ SLOVO PŘÍKAZU {0} NEBYLO ROZPOZNÁNO, PŘÍPUSTNÉ HODNOTY JSOU:" },
    { "MSG_BBOOENUS_MSG00181",  "BBOO0181E: KLÍČOVÁ SLOVA PRO PŘÍKAZ DISPLAY MUSÍ BÝT OD PŘÍKAZU ODDĚLENA ČÁRKOU" },
    { "MSG_BBOOENUS_MSG00182",  "BBOO0182I: SERVER             ASID   SYSTÉM    ÚROVEŇ                STAV" },
    { "MSG_BBOOENUS_MSG00183",  "BBOO0183I: {0}/{1}  {2}x  {3}  {4}  {5}" },
    { "MSG_BBOOENUS_MSG00184",  "BBOO0184I: SERVER {0}/{1} NEMÁ ŽÁDNÉ OBSLUŽNÉ PROCESY" },
    { "MSG_BBOOENUS_MSG00185",  "BBOO0185I: SERVER {0}/{1} MÁ {2} OBSLUŽNÝ PROCES {3} (ASID{4}: {5})" },
    { "MSG_BBOOENUS_MSG00186",  "BBOO0186E: PŘÍKAZ {0} NEMÁ ŽÁDNÁ DALŠÍ KLÍČOVÁ SLOVA" },
    { "MSG_BBOOENUS_MSG00187",  "BBOO0187I: NEJSOU AKTIVNÍ ŽÁDNÉ SERVERY" },
    { "MSG_BBOOENUS_MSG00188",  "BBOO0188I: KONEC VÝSTUPU PRO PŘÍKAZ {0}" },
    { "MSG_BBOOENUS_MSG00189",  "BBOO0189I: PROTOKOLY A PORTY PRO PŘÍJEM POŽADAVKŮ PRO SERVER {0}/{1}" },
    { "MSG_BBOOENUS_MSG00190",  "BBOO0190I: {0}   {1}" },
    { "MSG_BBOOENUS_MSG00191",  "BBOO0191I: POČTY RELACÍ SERVERU PRO PROTOKOLY POUŽITÉ SERVEREM {0}/{1}" },
    { "MSG_BBOOENUS_MSG00192",  "BBOO0192I: {0}   {1}" },
    { "MSG_BBOOENUS_MSG00193",  "BBOO0193I: SERVER {0}/{1} MÁ {2} {3} RELACÍ SERVERU" },
    { "MSG_BBOOENUS_MSG00194",  "BBOO0194I: SERVER {0}/{1} MÁ {2} {3} NÁSLEDUJÍCÍCH RELACÍ SERVERU" },
    { "MSG_BBOOENUS_MSG00195",  "BBOO0195I: {0}" },
    { "MSG_BBOOENUS_MSG00196",  "BBOO0196I: TRASOVACÍ INFORMACE PRO SERVER {0}/{1}." },
    { "MSG_BBOOENUS_MSG00197",  "BBOO0197I: {0}" },
    { "MSG_BBOOENUS_MSG00198",  "BBOO0198E: PO TOMTO KLÍČOVÉM SLOVĚ JE VYŽADOVÁNO ROVNÍTKO"  },
    { "MSG_BBOOENUS_MSG00199",  "BBOO0199E: TENTO PŘÍKAZ MODIFY NEVYŽADUJE ŽÁDNÁ DALŠÍ KLÍČOVÁ SLOVA" },
    { "MSG_BBOOENUS_MSG00200",  "BBOO0200E: TENTO PŘÍKAZ MODIFY VYŽADUJE DATA ZA ROVNÍTKEM. NÁPOVĚDU VYVOLÁTE POMOCÍ PŘÍKAZU =HELP" },
    { "MSG_BBOOENUS_MSG00201",  "BBOO0201I: INFORMACE JVM HEAP PRO SERVER {0}/{1}/{2}" },
    { "MSG_BBOOENUS_MSG00202",  "BBOO0202I: ({0}) {1}" },
    { "MSG_BBOOENUS_MSG00203",  "BBOO0203E: FUNKCE BĚHOVÉHO MODULU SHASTA {0} NEMOHLA NAČÍST KNIHOVNU JAVA VM DLL {1}. {2}" },
    { "MSG_BBOOENUS_MSG00204",  "BBOO0204I: INFORMACE JVM HEAP PRO SERVER {0}/{1}/{2} BYLA DOKONČENA" },
    { "MSG_BBOOENUS_MSG00205",  "BBOO0205E: NEBYLA NALEZENA PRAVÁ ZÁVORKA PRO NÁZEV SKUPINY TRASOVÁNÍ" },
    { "MSG_BBOOENUS_MSG00206",  "BBOO0206E: ZA SKUPINOU TRASOVÁNÍ V SEZNAMU NEBYLY NALEZENY ŽÁDNÉ POLOŽKY" },
    { "MSG_BBOOENUS_MSG00207",  "BBOO0207E: URČENÁ SKUPINA TRASOVÁNÍ {0} NEOBSAHUJE ŽÁDNÁ DATA" },
    { "MSG_BBOOENUS_MSG00208",  "BBOO0208E: BYLO URČENO PŘÍLIŠ MNOHO ÚROVNÍ SKUPIN TRASOVÁNÍ" },
    { "MSG_BBOOENUS_MSG00209",  "BBOO0209E: ZA ČÁRKOU V PŘÍKAZU DISPLAY MUSÍ NÁSLEDOVAT KLÍČOVÉ SLOVO" },
    { "MSG_BBOOENUS_MSG00210",  "BBOO0210E: ZA TRACETOSYSPRINT= MUSÍ NÁSLEDOVAT ÚDAJ YES NEBO NO" },
    { "MSG_BBOOENUS_MSG00211",  "BBOO0211I: PŘÍKAZ MODIFY {0} BYL DOKONČEN {1}" },
    { "MSG_BBOOENUS_MSG00212",  "BBOO0212I: HODNOTA '{0}' URČENÁ PRO {1} NENÍ PLATNÁ" },
    { "MSG_BBOOENUS_MSG00213",  "BBOO0213I: BOD TRASOVÁNÍ {0} SE NACHÁZÍ V TCB {1}" },
    { "MSG_BBOOENUS_MSG00214",  "BBOO0214I: {0}" },
    { "MSG_BBOOENUS_MSG00215",  "BBOO0215I: PRODUKT '{0}' BYL ÚSPĚŠNĚ REGISTROVÁN U SLUŽBY IFAED." },
    { "MSG_BBOOENUS_MSG00216",  "BBOO0216E: PRODUKTU '{0}' SE NEZDAŘILO REGISTROVAT U SLUŽBY IFAED. Návratový kód: {1}" },
    { "MSG_BBOOENUS_MSG00217",  "BBOO0217A: NEPOAŘILO SE OTEVŘÍT SOUBOR MAPOVÁNÍ TŘÍDY TRANSAKCE TRANSPORTU HTTP {0}." },
    { "MSG_BBOOENUS_MSG00218",  "BBOO0218A: SOUBOR MAPOVÁNÍ TŘÍDY TRANSAKCE TRANSPORTU HTTP {0} OBSAHUJE CHYBY ANALÝZY." },
    { "MSG_BBOOENUS_MSG00219",  "BBOO0219A:  CHYBA ANALÝZY SOUBORU MAPOVÁNÍ TŘÍDY TRANSAKCE TRANSPORTU HTTP NA ŘÁDKU {0}." },
    { "MSG_BBOOENUS_MSG00220",  "BBOO0220E: {0}" },
    { "MSG_BBOOENUS_MSG00221",  "BBOO0221W: {0}" },
    { "MSG_BBOOENUS_MSG00222",  "BBOO0222I: {0}" },
    { "MSG_BBOOENUS_MSG00223",  "BBOO0223I: {0}" },

    { "MSG_BBOOENUS_MSG00224",  "BBOO0224I: INFORMACE TRASOVÁNÍ PRO SERVER {0}/{1}/{2}" },
    { "MSG_BBOOENUS_MSG00225",  "BBOO0225I: INFORMACE TRASOVÁNÍ PRO SERVER {0}/{1}/{2} DOKONČENY" },
    { "MSG_BBOOENUS_MSG00226",  "BBOO0226E: DÉMON SERVERU WEBSPHERE FOR Z/OS SELHAL, PROTOŽE NENÍ NASTAVENA PROMĚNNÁ DAEMON GROUP NAME." },
    { "MSG_BBOOENUS_MSG00227",  "BBOO0227E: SERVER WEBSPHERE FOR Z/OS SELHAL, PROTOŽE NENÍ NASTAVENA PROMĚNNÁ DAEMON GROUP NAME." },
    { "MSG_BBOOENUS_MSG00228",  "BBOO0228E: SERVER WEBSPHERE FOR Z/OS SELHAL, PROTOŽE NENÍ AKTIVNÍ SKUPINA DAEMON {0}." },
    { "MSG_BBOOENUS_MSG00229",  "BBOO0229W: Nelze načíst knihovnu {0} pro zprávy. Zkontrolujte cestu STEPLIB, zda ji lze najít." },
    { "MSG_BBOOENUS_MSG00230",  "BBOO0230E: BYLA NAČTENA NESPRÁVNÁ VERZE MODULU {0}" },
    { "MSG_BBOOENUS_MSG00231",  "BBOO0231I: DÉMON NAČETL MODULY DO SPOLEČNÉ STRUKTURY." },
    { "MSG_BBOOENUS_MSG00232",  "BBOO0232W: Vypršela platnost požadavku na název třídy {0} a název metody {1} z umístění {2}. Obslužný proces přidružený s požadavkem bude ukončen. Id požadavku ({3})" },
    { "MSG_BBOOENUS_MSG00233",  "BBOO0233E: SELHAL POŽADAVEK TRASOVÁNÍ SYSBBOSS. NELZE ZADÁVAT ŽÁDNÉ VOLBY." },
    { "MSG_BBOOENUS_MSG00234",  "BBOO0234I: POČET PODPROCESŮ OBSLUŽNÉHO PROCESU JE {0}." },
    { "MSG_BBOOENUS_MSG00235",  "BBOO0235E: FUNKCE INET_ADDR VRÁTILA INADDR_NONE JAKO ADRESU {0}." },
    { "MSG_BBOOENUS_MSG00236",  "BBOO0236I: BYLO INICIALIZOVÁNO UKONČENÍ SYSTÉMOVÝCH SLUŽEB UNIX. " +
    "BYL VYDÁN PŘÍKAZ STOP DAEMON {0}." },
    { "MSG_BBOOENUS_MSG00237",  "BBOO0237I: PROBÍHÁ SPOUŠTĚNÍ DÉMONA PRODUKTU WEBSPHERE FOR Z/OS {0}/{1}/{2}." },
    { "MSG_BBOOENUS_MSG00238",  "BBOO0238I: PROBÍHÁ SPOUŠTĚNÍ ŘÍDICÍHO PROCESU PRODUKTU WEBSPHERE FOR Z/OS {0}/{1}/{2}." },
    { "MSG_BBOOENUS_MSG00239",  "BBOO0239I: PROBÍHÁ SPOUŠTĚNÍ OBSLUŽNÉHO PROCESU PRODUKTU WEBSPHERE FOR Z/OS {0}/{1}/{2}." },
    { "MSG_BBOOENUS_MSG00240",  "BBOO0240E: ZA TRACETOTRCFILE= MUSÍ NÁSLEDOVAT ÚDAJ YES NEBO NO" },
    { "MSG_BBOOENUS_MSG00241",  "BBOO0241W: SELHALO OTEVŘENÍ SOUBORU JVM_LOGFILE: {0}  číslo chyb={1} [{2}]." },
    { "MSG_BBOOENUS_MSG00242",  "BBOO0242E: SPUŠTĚNÍ {0} SE OPOZDILO, ČEKÁ SE NA INFORMACE Z GRS." },
    { "MSG_BBOOENUS_MSG00243",  "BBOO0243W: NEPODAŘILO SE ZÍSKAT VYROVNÁVACÍ PAMĚŤ PRO VSTUP VELKÝCH DAT HTTP O VELIKOSTI {0}." },
    { "MSG_BBOOENUS_MSG00244",  "BBOO0244W: VELIKOST VYROVNÁVACÍ PAMĚTI PRO VSTUP VELKÝCH DAT HTTP {0} JE MENŠÍ NEŽ VELIKOST VELKÉ BUŇKY {1} ." },
    { "MSG_BBOOENUS_MSG00245",  "BBOO0245W: NEZDAŘILA SE VAZBA SOKETU NA KONFIGUROVANÝ PORT {0} PRO SERVER {1}. SPUŠTĚNÍ BUDE POKRAČOVAT S POMOCÍ JINÉHO DOSTUPNÉHO PORTU." },
    { "MSG_BBOOENUS_MSG00246",  "BBOO0246I: PRO DÉMONA {0}/{1}/{2}/{3} BYLA DOKONČENA INICIALIZACE." },
    { "MSG_BBOOENUS_MSG00247",  "BBOO0247I: BYLA DOKONČENA INICIALIZACE PRO ŘÍDICÍ PROCES PRODUKTU WEBSPHERE FOR Z/OS {0}/{1}/{2}/{3}." },
    { "MSG_BBOOENUS_MSG00248",  "BBOO0248I: BYLA DOKONČENA INICIALIZACE PRO OBSLUŽNÝ PROCES PRODUKTU WEBSPHERE FOR Z/OS {0}/{1}/{2}/{3}." },
    { "MSG_BBOOENUS_MSG00249",  "BBOO0249E: SERVISNÍ ÚROVEŇ PRO KOŘENOVÝ ADRESÁŘ INSTALACE A PRO KONFIGUROVANÝ KOŘENOVÝ ADRESÁŘ PRO PRODUKT {0} SE LIŠÍ. PROSTŘEDNICTVÍM MODULU SMP/E SE VRAŤTE K ÚROVNI {1} A POTÉ SE POMOCÍ SKRIPTU BACKOUTPTF.SH VRAŤTE K ÚROVNI {2}, NEŽ BUDE PROVEDENO UKONČENÍ OBNOVOVÁNÍ PRO MODUL SMP/E." },
    { "MSG_BBOOENUS_MSG00250",  "BBOO0250W: MODUL PRO DODATEČNOU INSTALACI OPRAV PTF PRO VÍCE PRODUKTŮ " +
    "DETEKOVAL VAROVÁNÍ BĚHEM APLIKACE SLUŽBY DODATEČNÉ INSTALACE " +
    "PRO PRODUKT {0}. PODROBNOSTI NALEZNETE V SOUBORU PROTOKOLU: {1}" },
    { "MSG_BBOOENUS_MSG00251",  "BBOO0251E: MODUL PRO DODATEČNOU INSTALACI OPRAV PTF PRO VÍCE PRODUKTŮ " +
    "DETEKOVAL CHYBU BĚHEM APLIKACE SLUŽBY DODATEČNÉ INSTALACE " +
    "PRO PRODUKT {0}. PODROBNOSTI NALEZNETE V SOUBORU PROTOKOLU: {1}" },
    { "MSG_BBOOENUS_MSG00252",  "BBOO0252E: SLUŽBA DÁVKOVÉ INSTALACE JE POZASTAVENA. JE NUTNÉ SPUSTIT SKRIPT APPLYPTF.SH S POUŽITÍM JMÉNA UŽIVATELE S POTŘEBNÝM OPRÁVNĚNÍM." },
    { "MSG_BBOOENUS_MSG00253",  "BBOO0253W: VELIKOST VYROVNÁVACÍ PAMĚTI PRO ROZSÁHLÉ ODPOVĚDI HTTP {0} MUSÍ BÝT VĚTŠÍ NEŽ {1} ." },
    { "MSG_BBOOENUS_MSG00254",  "BBOO0254W: NEPODAŘILO SE ZÍSKAT VYROVNÁVACÍ PAMĚŤ ODPOVĚDI VELKÝCH DAT HTTP O VELIKOSTI {0}." },
    { "MSG_BBOOENUS_MSG00255",  "BBOO0255I: DOBA POSLEDNÍHO PŘÍKAZU DISPLAY,WORK {0}" },
    { "MSG_BBOOENUS_MSG00256",  "BBOO0256I: CELKEM POŽADAVKŮ {0}       {1}    (ROZDÍL {2})" },
    { "MSG_BBOOENUS_MSG00257",  "BBOO0257I: AKTUÁLNÍ POŽADAVKY {0}     {1}" },
    { "MSG_BBOOENUS_MSG00258",  "BBOO0258I: ODBAVOVANÉ POŽADAVKY {0}   {1}" },
    { "MSG_BBOOENUS_MSG00259",  "BBOO0259I: {0}: CELKEM POŽADAVKŮ {1}         {2}    (ROZDÍL {3})" },
    { "MSG_BBOOENUS_MSG00260",  "BBOO0260I: {0}: ODBAVOVANÉ POŽADAVKY {1}    {2}" },
    { "MSG_BBOOENUS_MSG00261",  "BBOO0261I: CELKEM POŽADAVKŮ NA SERVER     {0}    (DELTA {1})" },
    { "MSG_BBOOENUS_MSG00262",  "BBOO0262I: CELKEM AKTUÁLNÍCH POŽADAVKŮ       {0}" },
    { "MSG_BBOOENUS_MSG00263",  "BBOO0263I: CELKEM ODBAVOVANÝCH POŽADAVKŮ   {0}" },
    { "MSG_BBOOENUS_MSG00264",  "BBOO0264I: {0}:  CELKEM POŽADAVKŮ             {1}    (DELTA {2})" },
    { "MSG_BBOOENUS_MSG00265",  "BBOO0265I: {0}:  CELKEM ODBAVOVANÝCH POŽADAVKŮ  {1}" },
    { "MSG_BBOOENUS_MSG00266",  "BBOO0266I: ({0}) {1}" },
    { "MSG_BBOOENUS_MSG00267",  "BBOO0267I: CELKEM {0} VYPRŠENÍ LIMITU     {1}    (DELTA {2})" },
    { "MSG_BBOOENUS_MSG00268",  "BBOO0268I: CELKEM POŽADAVKŮ PO VYPRŠENÍ LIMITU {0}    (DELTA {1})" },
    { "MSG_BBOOENUS_MSG00269",  "BBOO0269E: VAZBA PRO PORT {0} SELHALA, JELIKOŽ PORT {1} JIŽ BYL POUŽÍVÁN." },
    { "MSG_BBOOENUS_MSG00271",  "BBOO0271E: POŽADAVEK HTTP PŘEKROČIL {0} BAJTŮ VSTUPNÍ VYROVNÁVACÍ PAMĚTI" },
    { "MSG_BBOOENUS_MSG00272",  "BBOO0272E: POŽADAVEK HTTP NEMOHL ZÍSKAT VYROVNÁVACÍ PAMĚŤ PRO VSTUP VELKÝCH DAT, PRÁVĚ JE POUŽÍVÁNA." },
    { "MSG_BBOOENUS_MSG00273",  "BBOO0273E: NEZDAŘILO SE OTEVŘÍT SOUBOR MAPOVÁNÍ POPISKU CERTIFIKÁTU SSL HTTP {0}." },
    { "MSG_BBOOENUS_MSG00274",  "BBOO0274E: SOUBOR MAPOVÁNÍ POPISKU CERTIFIKÁTU SSL HTTP {0} OBSAHUJE CHYBY ANALÝZY." },
    { "MSG_BBOOENUS_MSG00275",  "BBOO0275E:  SOUBOR MAPOVÁNÍ POPISKU CERTIFIKÁTU SSL HTTP OBSAHUJE CHYBY ANALÝZY NA ŘÁDKU {0}." },
    { "MSG_BBOOENUS_MSG00276",  "BBOO0276E: NEZDAŘILO SE VYTVOŘIT SERVER PROXY PRO TŘÍDU CLASS {0}" },
    { "MSG_BBOOENUS_MSG00277",  "BBOO0277I: PROBÍHÁ SPOUŠTĚNÍ MODULU PRO DODATEČNOU INSTALACI OPRAV PTF " +
    "PRO VÍCE PRODUKTŮ PRO PLATFORMU WEBSPHERE FOR Z/OS." },
    { "MSG_BBOOENUS_MSG00278",  "BBOO0278I: MODUL PRO DODATEČNOU INSTALACI OPRAV PTF PRO VÍCE PRODUKTŮ PRO " +
    "PLATFORMU WEBSPHERE FOR Z/OS BYL UKONČEN." },
    { "MSG_BBOOENUS_MSG00279",  "BBOO0279W: INSTALAČNÍ PROGRAM ZAZNAMENAL VAROVÁNÍ BĚHEM POUŽITÍ " +
    "SLUŽBY. VYBERTE VOLBU POKRAČOVAT NEBO STORNO." },
    { "MSG_BBOOENUS_MSG00280",  "BBOO0280E: {0} NENÍ PLATNÁ ODPOVĚĎ." },
    { "MSG_BBOOENUS_MSG00281",  "BBOO0281I: POČITADLA KLASIFIKACE PRO PRÁCI {0}" },
    { "MSG_BBOOENUS_MSG00282",  "BBOO0282I: KONTROLOVÁNO: {0}, VYHOVUJE: {1}, POUŽITO: {2}, NÁKLADY: {3}, POPIS: {4}." },
    { "MSG_BBOOENUS_MSG00283",  "BBOO0283I: PRO PRÁCI {0}: CELKEM KLASIFIKOVANÝCH {1}, CELKOVÉ VÁŽENÉ NÁKLADY {2}"
    },
    { "MSG_BBOOENUS_MSG00284",  "BBOO0284I: PRO {0} NENÍ POVOLENO SLEDOVÁNÍ STATISTIK" },
    { "MSG_BBOOENUS_MSG00285",  "BBOO0285A: SELHALA KONTROLA SERVISNÍ ÚROVNĚ KONFIGUROVANÉHO KOŘENOVÉHO ADRESÁŘE. VYBERTE VOLBU POKRAČOVAT NEBO STORNO." },
    { "MSG_BBOOENUS_MSG00286",  "BBOO0286A: NEVYŘÍZENÉ ZPĚTNĚ NEKOMPATIBILNÍ AKCE DODATEČNÉ INSTALACE. POZNÁMKA PRO ODINSTALACI. VYBERTE VOLBU POKRAČOVAT NEBO STORNO." },
    { "MSG_BBOOENUS_MSG00287",  "BBOO0287A: SERVER SE SPOUŠTÍ V JINÉM UMÍSTĚNÍ SE SMÍŠENÝMI ÚROVNĚMI OPRAV PTF. VYBERTE VOLBU POKRAČOVAT NEBO STORNO." },
    { "MSG_BBOOENUS_MSG00288",  "BBOO0288I: PROBÍHÁ SPOUŠTĚNÍ DOPLŇKOVÉHO PROCESU PRODUKTU WEBSPHERE FOR Z/OS {0}/{1}/{2}/{3}." },
    { "MSG_BBOOENUS_MSG00289",  "BBOO0289I: DOPLŇKOVÝ PROCES PRODUKTU WEBSPHERE FOR Z/OS {0} BYL UKONČEN." },
    { "MSG_BBOOENUS_MSG00290",  "BBOO0290E: DOPLŇKOVÝ PROCES PRODUKTU WEBSPHERE FOR Z/OS {0} BYL UKONČEN NESTANDARDNÍM ZPŮSOBEM. PŘÍČINA: {1}." },
    { "MSG_BBOOENUS_MSG00291",  "BBOO0291I: PRO DOPLŇKOVÝ PROCES PRODUKTU WEBSPHERE FOR Z/OS {0} BYLA DOKONČENA INICIALIZACE." },
    { "MSG_BBOOENUS_MSG00292",  "BBOO0292I: BYLA DOKONČENA INICIALIZACE PRO DOPLŇKOVÝ PROCES PRODUKTU WEBSPHERE FOR Z/OS {0}/{1}/{2}/{3}." },
    { "MSG_BBOOENUS_MSG00293",  "BBOO0293I: PROBÍHÁ SPOUŠTĚNÍ DOPLŇKOVÉHO PROCESU PRODUKTU WEBSPHERE FOR Z/OS {0}/{1}/{2}." },
    { "MSG_BBOOENUS_MSG00294",  "BBOO0294I: BYL VYDÁN RESTART ŘÍDICÍHO PROCESU WEBSPHERE FOR Z/OS CONTROL PROCESS {0}, RC ={1}." },
    { "MSG_BBOOENUS_MSG00295",  "BBOO0295E: URČENÁ HODNOTA PRO PARAMETR REC=(N|Y) NENÍ PLATNÁ" },
    { "MSG_BBOOENUS_MSG00296",  "BBOO0296I: NESTANDARDNÍ KONEC 0E0. CÍLOVÝ ADRESOVÝ PROSTOR JIŽ NENÍ K DISPOZICI." },
    { "MSG_BBOOENUS_MSG00297",  "BBOO0297A: SERVER {0}/{1}/{2} NEMĚL OBSLUŽNÉ MODULY A ODMÍTÁ PRÁCI. CHCETE-LI PŘIJMOUT PRÁCI, VYBERTE VOLBU POKRAČOVAT." },
    { "MSG_BBOOENUS_MSG00298",  "BBOO0298E: SERVER {0}/{1}/{2} PRÁVĚ UPRAVUJE KOMUNIKAČNÍ MODULY LISTENER. VOLBA ZMĚNY {3} JE V SOUČASNÉ DOBĚ NEPŘÍPUSTNÁ." },
    { "MSG_BBOOENUS_MSG00299",  "BBOO0299I: SERVER {0}/{1}/{2} NEMÁ ŽÁDNÉ OBSLUŽNÉ MODULY. PRÁCE JE ODMÍTÁNA." },
    { "MSG_BBOOENUS_MSG00300",  "BBOO0300I: SERVER {0}/{1}/{2} ZJISTIL OBSLUŽNÉ MODULY. PRÁCE NADÁLE NENÍ ODMÍTÁNA." },
    { "MSG_BBOOENUS_MSG00301",  "BBOO0301E: SERVER {0}/{1}/{2} NEMÁ ŽÁDNÉ OBSLUŽNÉ MODULY. SERVERU SE NĚKOLIKRÁT NEZDAŘILO UPRAVIT SVÉ CHOVÁNÍ TAK, ABY ODMÍTAL PRÁCI." },
    { "MSG_BBOOENUS_MSG00302",  "BBOO0302I: POŽADOVANÁ OBLAST = {0} kB  LIMIT SKUTEČNÉ VELIKOSTI POD/NAD HRANICÍ = {1} MB / {2} MB  VOLNÁ/PŘIDĚLENÁ ADRESA NAD HRANICÍ = {3} / {4}" },
    { "MSG_BBOOENUS_MSG00303",  "BBOO0303I: DODATEČNÉ INFORMACE PRO ČASOVÝ LIMIT POŽADAVKU {0}: {1}" },
    { "MSG_BBOOENUS_MSG00304",  "BBOO0304E: CHYBA PŘI NAČTENÍ VERZE JVMEXT {0} Z JAVAVM. NÁVRATOVÝ KÓD GETENV {1}." },
    { "MSG_BBOOENUS_MSG00305",  "BBOO0305E: MODUL {0} SE NENACHÁZÍ VE SPOLEČNÉ STRUKTUŘE." },
    { "MSG_BBOOENUS_MSG00307",  "BBOO0307I: PROCES DÉMONA {0}/{1}/{2}/{3} JE ZPRACOVÁVÁN V REŽIMU ADRESOVÁNÍ {4}." },
    { "MSG_BBOOENUS_MSG00308",  "BBOO0308I: OBSLUŽNÝ PROCES {0}/{1}/{2}/{3} JE ZPRACOVÁVÁN V REŽIMU ADRESOVÁNÍ {4}." },
    { "MSG_BBOOENUS_MSG00309",  "BBOO0309I: ŘÍDICÍ PROCES {0}/{1}/{2}/{3} JE ZPRACOVÁVÁN V REŽIMU ADRESOVÁNÍ {4}." },
    { "MSG_BBOOENUS_MSG00310",  "BBOO0310I: DODATKOVÝ PROCES {0}/{1}/{2}/{3} JE ZPRACOVÁVÁN V REŽIMU ADRESOVÁNÍ {4}." },
    { "MSG_BBOOENUS_MSG00311",  "BBOO0311I: NESTANDARDNÍ KONEC OBSLUŽNÉHO MODULU, ASID={0} STOKEN={1}, BYL ODLOŽEN NA {2} SEKUND." },
    { "MSG_BBOOENUS_MSG00312",  "BBOO0312I: OBSLUŽNÝ MODUL, ASID={0} STOKEN={1}, JE NESTANDARDNĚ UKONČEN Z DŮVODU VYPRŠENÍ ČASOVÉHO LIMITU." },
    { "MSG_BBOOENUS_MSG00313",  "BBOO0313W: POUŽITÍ KONFIGURAČNÍ PROMĚNNÉ {0} BYLO ZAMÍTNUTO." },
    { "MSG_BBOOENUS_MSG00314",  "BBOO0314I: TENTO PŘÍKAZ DISPLAY JIŽ NENÍ PODPOROVÁN." },
    { "MSG_BBOOENUS_MSG00315",  "BBOO0315I: MODULY LISTENER PRO SERVER {0}/{1}/{2}/{3}" },
    { "MSG_BBOOENUS_MSG00316",  "BBOO0316I: {0}   {1}   {2}" },
    { "MSG_BBOOENUS_MSG00317",  "BBOO0317I: PŘIPOJENÍ PRO SERVER {0}/{1}/{2}/{3}" },
    { "MSG_BBOOENUS_MSG00318",  "BBOO0318I: {0}   {1}" },
    { "MSG_BBOOENUS_MSG00319",  "BBOO0319I: NÁZEV INSTANCE PŘIPOJENÍ {0} NEBYL NALEZEN." },
    { "MSG_BBOOENUS_MSG00320",  "BBOO0320I: {0}" },
    { "MSG_BBOOENUS_MSG00321",  "BBOO0321I:     {0}" },
    { "MSG_BBOOENUS_MSG00322",  "BBOO0322I: NÁZEV INSTANCE PŘIPOJENÍ {0} NEBYL NALEZEN." },
    { "MSG_BBOOENUS_MSG00323",  "BBOO0323I: BYL DOSAŽEN MAXIMÁLNÍ KONFIGUROVANÝ POČET PŘIPOJENÍ {0} PRO HOSTITEL/IP: {1} PORT: {2}. NOVÁ PŘIPOJENÍ NEBUDOU PŘIJATA." },
    { "MSG_BBOOENUS_MSG00324",  "BBOO0324E: VYTVOŘENÍ SOKETU MODULU LISTENER TCP SELHALO PRO HOSTITELE/IP: {0} PORT: {1}" },
    { "MSG_BBOOENUS_MSG00325",  "BBOO0325W: Vypršela platnost požadavku Název třídy '{0}' a Název metody '{1}' pro '{2}'. Obslužná rutina relace={3}{4}, ID požadavku={5}." },
    { "MSG_BBOOENUS_MSG00326",  "BBOO0326W: HODNOTA HOSTITELE MODULU LISTENER DÁVÁ VÍCE ADRES IP. HOSTITEL: {0}  PORT: {1}" },
    { "MSG_BBOOENUS_MSG00327",  "BBOO0327I: VYPRŠEL ČASOVÝ LIMIT POŽADAVKU {0}: ({1}):({2}):({3}):({4}):({5}):({6}):({7}):({8}):({9}):({10}):({11}):():():({12})" },
    { "MSG_BBOOENUS_MSG00328",  "BBOO0328I: Nebyl nalezen žádný požadavek pro příchozí odezvu GIOP, obslužná rutina relace={0}{1}, ID požadavku={2}." },
    { "MSG_BBOOENUS_MSG00329",  "BBOO0329E: SERVER JE KONFIGUROVÁN PRO 64BITOVÝ REŽIM A NELZE JEJ " +
    "SPUSTIT V 31BITOVÉM REŽIMU. SPUSŤTE SERVER V 64BITOVÉM REŽIMU." },
    { "MSG_BBOOENUS_MSG00330",  "BBOO0330E: SERVER JE KONFIGUROVÁN PRO 31BITOVÝ REŽIM A NELZE JEJ " +
    "SPUSTIT V 64BITOVÉM REŽIMU. SPUSŤTE SERVER V 31BITOVÉM REŽIMU." },
    { "MSG_BBOOENUS_MSG00331",  "BBOO0331I: MEMLIMIT={0}. ZDROJ KONFIGURACE MEMLIMIT={1}" },
    { "MSG_BBOOENUS_MSG00332",  "BBOO0332I: PRODUKT '{0}' BYL ÚSPĚŠNĚ REGISTROVÁN U SLUŽBY IFAUSAGE." },
    { "MSG_BBOOENUS_MSG00333",  "BBOO0333E: PRODUKTU '{0}' SE NEZDAŘILO REGISTROVAT U SLUŽBY IFAUSAGE. Návratový kód: {1}" },
    { "MSG_BBOOENUS_MSG00334",  "BBOO0334E: PŘIDÁNÍ DO OBJEKTU LPA SE NEZDAŘILO PRO MODUL {0}. NÁVRATOVÁ HODNOTA: {1}. PŘÍČINA: {2}. DATA CHYBY: {3}{4}. LPMEAOUTPUTINFO: {5} {6} {7}." },
    { "MSG_BBOOENUS_MSG00335",  "BBOO0335E: ZAVÁDĚNÍ {0} MODULU {1} SE NEZDAŘILO. NÁVRATOVÝ KÓD: {2}. PŘÍČINA: {3}." },
    { "MSG_BBOOENUS_MSG00336",  "BBOO0336E: SPUŠTĚNÍ PROCESU PRODUKTU WEBSPHERE FOR Z/OS SE NEZDAŘILO, PROTOŽE VSTUPNÍ ADRESOVACÍ REŽIM (AMODE) {0} NEODPOVÍDÁ KONFIGUROVANÉMU ADRESOVACÍMU REŽIMU (AMODE) {1}." },
    { "MSG_BBOOENUS_MSG00337",  "BBOO0337E: SPUŠTĚNÍ PROCESU PRODUKTU WEBSPHERE FOR Z/OS SE NEZDAŘILO, PROTOŽE PROMĚNNÁ LIBPATH NEBYLA NALEZENA." },
    { "MSG_BBOOENUS_MSG00338",  "BBOO0338E: SPUŠTĚNÍ PROCESU PRODUKTU WEBSPHERE FOR Z/OS SE NEZDAŘILO, PROTOŽE PARAMETR AMODE NEMÁ DÉLKU 2." },
    { "MSG_BBOOENUS_MSG00339",  "BBOO0339E: SPUŠTĚNÍ PROCESU PRODUKTU WEBSPHERE FOR Z/OS SE NEZDAŘILO, PROTOŽE NEBYL ZADÁN DOSTATEČNÝ POČET PARAMETRŮ." },
    { "MSG_BBOOENUS_MSG00340",  "BBOO0340W: 31BITOVÝ REŽIM JE PRO APLIKAČNÍ SERVER V OPERAČNÍM SYSTÉMU " +
    "Z/OS ZAMÍTNUT. ZVAŽTE MOŽNOST POUŽITÍ 64BITOVÉHO REŽIMU PRO " +
    "MODUL {0} JAKO ALTERNATIVU." },
    { "MSG_BBOOENUS_MSG00341",  "BBOO0341I: RŮZNÁ DATA MONITOROVÁNÍ PROSTŘEDKŮ: ({0}):({1}):():():():():():():():()" },
    { "MSG_BBOOENUS_MSG00342",  "BBOO0342E: PŘÍKAZ PRO ÚPRAVU {0} SELHAL: {1}" },
    { "MSG_BBOOENUS_MSG00343",  "BBOO0343I: WLM - OBSLUŽNÉ MODULY, MIN/MAX: {0}/{1}" },
    { "MSG_BBOOENUS_MSG00344",  "BBOO0344I: SMF 120-9: {0}, VYUŽITÍ PROCESORU: {1}, ČASOVÉ ZNAČKY: {2}, " +
    "INFORMACE O ZABEZPEČENÍ: {3}, ASYNC: {4}" },
    { "MSG_BBOOENUS_MSG00345",  "BBOO0345I: SMF 120-9: ČAS POSLEDNÍHO ZÁPISU: {0}, POČET ÚSPĚŠNÝCH ZÁPISŮ: {1}, POČET NEÚSPĚŠNÝCH ZÁPISŮ: {2}" },
    { "MSG_BBOOENUS_MSG00346",  "BBOO0346I: SMF 120-9: ČAS POSLEDNÍHO SELHÁNÍ ZÁPISU: {0}, NÁVRATOVÝ KÓD: {1}" },
    { "MSG_BBOOENUS_MSG00347",  "BBOO0347E: INICIALIZACE AKCELERÁTORU FRCA SE NEZDAŘILA. SERVER NENÍ AUTORIZOVÁN PRO POUŽITÍ SLUŽEB AKCELERÁTORU FRCA. IOCTL RV={0}, RC={1}, RSN={2}." },
    { "MSG_BBOOENUS_MSG00348",  "BBOO0348E: INICIALIZACE AKCELERÁTORU FRCA SE NEZDAŘILA. SYSTÉM NEMÁ K DISPOZICI POŽADOVANÉ SLUŽBY AKCELERÁTORU FRCA. IOCTL RV={0}, RC={1}, RSN={2}." },
    { "MSG_BBOOENUS_MSG00349",  "BBOO0349E: INICIALIZACE AKCELERÁTORU FRCA SE NEZDAŘILA. IOCTL RV={0}, RC={1}, RSN={2}." },
    { "MSG_BBOOENUS_MSG00350",  "BBOO0350W: MEZIPAMĚŤ FRCA JE PLNÁ. BYL UVOLNĚN PROSTOR VYPRÁZDNĚNÍM POLOŽEK " +
    "NA DISK. PRAVDĚPODOBNĚ JE VYŽADOVÁNO VYLADĚNÍ." },
    { "MSG_BBOOENUS_MSG00351",  "BBOO0351I: DOBA POSLEDNÍHO PŘÍKAZU DISPLAY {0} AKCELERÁTORU FRCA" },
    { "MSG_BBOOENUS_MSG00352",  "BBOO0352I: AKTUÁLNÍ POČET OBJEKTŮ ULOŽENÝCH V MEZIPAMĚTI FRCA: {0}" },
    { "MSG_BBOOENUS_MSG00353",  "BBOO0353I: CELKOVÝ POČET OBJEKTŮ V MEZIPAMĚTI FRCA: {0} (ROZDÍL: {1})" },
    { "MSG_BBOOENUS_MSG00354",  "BBOO0354I: AKTUÁLNÍ VELIKOST OBSAHU MEZIPAMĚTI FRCA: {0} kB" },
    { "MSG_BBOOENUS_MSG00355",  "BBOO0355I: POČET VYŘAZENÝCH OBJEKTŮ AKCELERÁTORU FRCA: {0} (ROZDÍL: {1})" },
    { "MSG_BBOOENUS_MSG00356",  "BBOO0356I: POČET OBJEKTŮ FRCA: {0} {1}" },
    { "MSG_BBOOENUS_MSG00357",  "BBOO0357I: VELIKOST: {0} KLÍČ: {1}" },
    { "MSG_BBOOENUS_MSG00358",  "BBOO0358I: SEZNAM OBJEKTŮ ULOŽENÝCH V MEZIPAMĚTI, KTERÉ BYLY ZAPSÁNY DO PROTOKOLU ÚLOH" },
    { "MSG_BBOOENUS_MSG00359",  "BBOO0359W: PORT MODULU LISTENER EPHEMERAL IIOP (PORT 0) NENÍ DOPORUČOVÁN V PROSTŘEDÍ VÍCE BUNĚK." },
    { "MSG_BBOOENUS_MSG00360",  "BBOO0360E: NASTAVENÍ KONFIGURACE VÍCEBUNĚČNÉHO REŽIMU ŘADIČE ({0}) SE NESHODUJE S DÉMONEM ({1})." },
    { "MSG_BBOOENUS_MSG00361",  "BBOO0361I: NASTAVENÍ MONITORU DPM (DISPATCH PROGRESS MONITOR): {0}" },
    { "MSG_BBOOENUS_MSG00362",  "BBOO0362I: ÚPRAVA ÚROVNĚ TRASOVÁNÍ OLA BYLA DOKONČENA." },
    { "MSG_BBOOENUS_MSG00363",  "BBOO0363E: NENÍ NASTAVENA HODNOTA SETOLATRACE. OČEKÁVÁNA HODNOTA 0 AŽ 2." },
    { "MSG_BBOOENUS_MSG00364",  "BBOO0364E: PŘÍKAZ OČEKÁVÁ ADRESU RGE. CÍLOVÉ RGE NENÍ PLATNÉ." },
    { "MSG_BBOOENUS_MSG00365",  "BBOO0365I: PARAMETR TRACERECORD JE {0}" },
    { "MSG_BBOOENUS_MSG00366",  "BBOO0366E: Vstup programu BBORBLOG určuje nesprávnou hodnotu " +
    "parametru reclen. Platný rozsah je 80 až 32752." },
    { "MSG_BBOOENUS_MSG00367",  "BBOO0367I: SEZNAM SMĚROVÁNÍ ZPRÁV '{0}' JE {1}." },
    { "MSG_BBOOENUS_MSG00368",  "BBOO0368E: Na tomto serveru nebyla nalezena oblast obsluhy s adresním " +
    "prostorem ASIDX {0}." },
    { "MSG_BBOOENUS_MSG00369",  "BBOO0369I: Platforma WebSphere přijala signál, který označuje, že byl " +
    "protokol TCP/IP ukončen." },
    { "MSG_BBOOENUS_MSG00370",  "BBOO0370I: Listener protokolu TCP pro port={0} byl deaktivován." },
    { "MSG_BBOOENUS_MSG00371",  "BBOO0371I: Listener protokolu TCP pro port={0} byl znovu aktivován." },
    { "MSG_BBOOENUS_MSG00372",  "BBOO0372E: DÉMON JE SPUŠTĚN S NIŽŠÍ VERZÍ KOMPONENTY {0}. NEOBSAHUJE MODUL {1}." },
    { "MSG_BBOOENUS_MSG00373",  "BBOO0373I: PARAMETR 'F SERVER,DISPLAY,SETOLATRACE...' BYL ZAMÍTNUT. ZAČNĚTE MÍSTO NĚJ POUŽÍVAT PARAMETR 'F SERVER,SETOLATRACE...'." },
    { "MSG_BBOOENUS_MSG00374",  "BBOO0374I: PROBÍHÁ ZPRACOVÁNÍ SOUBORU TRASOVÁNÍ FUNKCE OLA {0}." },
    { "MSG_BBOOENUS_MSG00375",  "BBOO0375E: PŘI OTEVÍRÁNÍ SOUBORU TRASOVÁNÍ FUNKCE OLA ({0}/{1}/{2}) DOŠLO K NEOČEKÁVANÉ CHYBĚ. ZPRACOVÁNÍ SOUBORU BYLO ZASTAVENO. CHYBA:  {3} {4}" },
    { "MSG_BBOOENUS_MSG00376",  "BBOO0376I: {0}/{1}/{2} POŽADAVEK TRASOVÁNÍ ADAPTÉRU OLA BYL ZPRACOVÁN." },
    { "MSG_BBOOENUS_MSG00377",  "BBOO0377E: VLASTNOSTI TRASOVÁNÍ FUNKCE OLA NEJSOU AKTUALIZOVÁNY. CÍLOVÝM SERVEREM MUSÍ BÝT DÉMON." },
    { "MSG_BBOOENUS_MSG00378",  "BBOO0378E: PŘÍKAZ OČEKÁVÁ ADRESU RGE. NEBYL NALEZEN ODPOVÍDAJÍCÍ OBJEKT RGE." },
    { "MSG_BBOOENUS_MSG00379",  "BBOO0379E: PŘÍKAZ VYŽADUJE ADRESU RGE, ÚLOHU NEBO NÁZEV REGISTRACE. OPAKUJTE POKUS." },
    { "MSG_BBOOENUS_MSG00380",  "BBOO0380I: NEROZPOZNANÝ ZÁZNAM V SOUBORU NASTAVENÍ TRASOVÁNÍ FUNKCE OLA. ŘÁDEK {0} BUDE IGNOROVÁN." },
    { "MSG_BBOOENUS_MSG00381",  "BBOO0381I: MODUL SPOUŠTĚNÝ PO INSTALACI NALEZL ADRESÁŘE S NESPRÁVNÝM OPRÁVNĚNÍM PRO SKUPINU. DALŠÍ INFORMACE LZE ZÍSKAT PROSTŘEDNICTVÍM SOUBORU {0}/bin/fixGroupPerms.sh." },
    { "MSG_BBOOENUS_MSG00382",  "BBOO0382E: SPUŠTĚNÍ PROCESU PRODUKTU WEBSPHERE FOR Z/OS SELHALO Z DŮVODU NENALEZENÍ PROMĚNNÉ JAVA_HOME" },
    { "MSG_BBOOENUS_MSG00383",  "BBOO0383E: SPUŠTĚNÍ PROCESU PRODUKTU WEBSPHERE FOR Z/OS SELHALO Z DŮVODU NENALEZENÍ PROMĚNNÉ WAS_HOME" },
    { "MSG_BBOOENUS_MSG00384",  "BBOO0384I: BĚHEM ZÁPISU DO VÝSTUPU {0} DOŠLO K CHYBĚ." },
    { "MSG_BBOOENUS_MSG00385",  "BBOO0385W: VLASTNOST:protocol_http_transport_class_mapping_file JIŽ NENÍ PODPOROVANÁ A BUDE IGNOROVÁNA" },
    { "MSG_BBOOENUS_MSG00386",  "BBOO0386I: KÓDOVÁ STRÁNKA, KTEROU URČUJE com.ibm.ws390.SystemOutErrCodepage ({0}), JE NEPLATNÁ. POUŽITO VÝCHOZÍ  KÓDOVÁNÍ (Cp1047)." },
    { "MSG_BBOOENUS_MSG00387",  "BBOO0387I: SMF 120-10: ČAS POSLEDNÍHO ZÁPISU: {0}, POČET ÚSPĚŠNÝCH ZÁPISŮ: {1}, POČET NEÚSPĚŠNÝCH ZÁPISŮ: {2}" },
    { "MSG_BBOOENUS_MSG00388",  "BBOO0388I: SMF 120-10: ČAS POSLEDNÍHO SELHÁNÍ ZÁPISU: {0}, NÁVRATOVÝ KÓD: {1}" },
    { "MSG_BBOOENUS_MSG00389",  "BBOO0389I: SMF 120-10: {0}" },
    { "MSG_BBOOENUS_MSG00390",  "BBOO0390I: {0}: AKTUÁLNÍ ASYNCHRONNÍ POŽADAVKY NA SERVLET {1}" },
    { "MSG_BBOOENUS_MSG00391",  "BBOO0391I: {0}: SMF 120-9: ČAS POSLEDNÍHO ZÁPISU: {1}, POČET ÚSPĚŠNÝCH ZÁPISŮ: {2}, POČET NEÚSPĚŠNÝCH ZÁPISŮ: {3}" },
    { "MSG_BBOOENUS_MSG00392",  "BBOO0392I: {0}: SMF 120-9: ČAS POSLEDNÍHO SELHÁNÍ ZÁPISU: {1}, NÁVRATOVÝ KÓD: {2}" },
    { "MSG_BBOOENUS_MSG00393",  "BBOO0393I: ADRESA/DÉLKA VEKTORU ROZHRANÍ API ADAPTÉRU OLA: {0} {1}" },
    { "MSG_BBOOENUS_MSG00394",  "BBOO0394I: VERZE/ÚROVEŇ VEKTORU ROZHRANÍ API ADAPTÉRU OLA: {0} {1}" },
    { "MSG_BBOOENUS_MSG00395",  "BBOO0395I: DATUM/ČAS VYTVOŘENÍ VEKTORU ROZHRANÍ API ADAPTÉRU OLA: {0} {1}" },
    { "MSG_BBOOENUS_MSG00396",  "BBOO0396I: VEKTOR ROZHRANÍ API ADAPTÉRU OLA BYL NAHRAZEN" },
    { "MSG_BBOOENUS_MSG00397",  "BBOO0397I: ADRESA/DÉLKA NAČTENÍ NOVÉHO VEKTORU ROZHRANÍ API ADAPTÉRU OLA: {0} {1}" },
    { "MSG_BBOOENUS_MSG00398",  "BBOO0398I: DATUM/ČAS VYTVOŘENÍ NOVÉHO VEKTORU ROZHRANÍ API ADAPTÉRU OLA: {0} {1}" },
    { "MSG_BBOOENUS_MSG00399",  "BBOO0399I: VERZE/ÚROVEŇ NOVÉHO VEKTORU ROZHRANÍ API ADAPTÉRU OLA: {0} {1}" },
    { "MSG_BBOOENUS_MSG00400",  "BBOO0400I: PROBÍHÁ SPOUŠTĚNÍ MODULU PRO DODATEČNOU INSTALACI OPRAV PTF PRO VÍCE PRODUKTŮ PRO PLATFORMU WEBSPHERE FOR Z/OS." },
    { "MSG_BBOOENUS_MSG00401",  "BBOO0401I: MODUL PRO DODATEČNOU INSTALACI OPRAV PTF PRO VÍCE PRODUKTŮ PRO PLATFORMU WEBSPHERE FOR Z/OS BYL UKONČEN." },
    { "MSG_BBOOENUS_MSG00402",  "BBOO0402E: MODUL PRO DODATEČNOU INSTALACI OPRAV PTF PRO VÍCE PRODUKTŮ DETEKOVAL CHYBU BĚHEM APLIKACE SLUŽBY DODATEČNÉ INSTALACE PRO PRODUKT {0}. PODROBNOSTI NALEZNETE V SOUBORU PROTOKOLU: {1}" },
    { "MSG_BBOOENUS_MSG00403",  "BBOO0403I: K AKCI={0} NEDOJDE ČASTĚJI NEŽ KAŽDÝCH '{1}' SEKUND." },
    { "MSG_BBOOENUS_MSG00404",  "BBOO0404E: NEDOSTATEK PAMĚTI PROSTŘEDÍ JVM V ASID={0}" },
    { "MSG_BBOOENUS_MSG00412",  "BBOO0412I: BYL VYTVOŘEN MAXIMÁLNÍ POČET PRACOVNÍCH PODPROCESŮ. MAXIMUM={0}" },
    { "MSG_BBOOENUS_MSG00413",  "BBOO0413I: UVEDENÝ MAXIMÁLNÍ POČET PRACOVNÍCH PODPROCESŮ JE PŘÍLIŠ NÍZKÝ. UVEDENÁ HODNOTA JE {0}. POUŽIJE SE HODNOTA {1}." },
    { "MSG_BBOOENUS_MSG00414",  "BBOO0414I: POUŽIJE SE UVEDENÝ MAXIMÁLNÍ POČET PRACOVNÍCH PODPROCESŮ." },
    { "MSG_BBOOENUS_MSG00416",  "BBOO0416I: MAXIMÁLNÍ POČET PRACOVNÍCH PODPROCESŮ JE {0}." },
    { "MSG_BBOOENUS_MSG00417",  "BBOO0417E: DÉMON NENÍ PLATNÝM CÍLEM PŘÍKAZU {0}" },
  };

}
