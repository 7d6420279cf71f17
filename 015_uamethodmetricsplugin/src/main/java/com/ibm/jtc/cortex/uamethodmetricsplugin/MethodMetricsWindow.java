package com.ibm.jtc.cortex.uamethodmetricsplugin;

import com.ibm.jtc.cortex.api.JVMInfo;

/**
 * Ring buffer of the most recent summaries for one JVM, tranID and userClass. All access is
 * synchronized on the instance.
 */
public class MethodMetricsWindow
{
	/** Store for a single window's contents. */
   private MethodMetricsSummary[] mmsArray;
   /**
    * Count of valid slots, from 0 up to size. Only slots 0..max-1 are ever read.
    */
   private int max = 0;
   private int size;
   /**
    * Index of the next slot to write. Once the buffer is full, this is also the oldest entry.
    */
   private int entry = 0;
   private String tranID;
   private String userClass;
   private JVMInfo jvmInfo;
   private boolean newMetrics = false;

	/** Create a new ring buffer of appropriate size.*/
   public MethodMetricsWindow(int size, JVMInfo jvmInfo, String tranID, String userClass)
   {
       mmsArray = new MethodMetricsSummary[size];
       this.size = size;
       this.tranID = tranID;
       this.userClass = userClass;
       this.jvmInfo = jvmInfo;
   }
   
   public synchronized void put(MethodMetricsSummary mms)
   {
       newMetrics = true;

       // The buffer is entered up to its current limit or its maximum, then the
       // oldest entry is overwritten each time.
       mmsArray[entry] = mms;
       entry++;
       // Example with size 3: after four puts, max is 3 and entry is 1, and slot 0 holds the
       // fourth summary.
       if( entry >= max )
       {
           if(max < size)
           {
               max++;
           }
           if(entry == size)
           {
               entry = 0;
           }
       }
   }
   
   /**
    * Returns null if nothing was put since the last call, so an idle window produces no output.
    * Slots are averaged in storage order, not age order.
    */
   public synchronized MethodMetricsAverage get()
   {
       // We return the average for all of the methods in the window
       if(newMetrics)
       {
           newMetrics = false;
           MethodMetricsAverage mma = new MethodMetricsAverage(max, jvmInfo, tranID, userClass);
           for(int cnt=0; cnt<max; cnt++)
           {
               MethodMetricsSummary mms = mmsArray[cnt];
               mma.add(mms);
           }
           return mma;
       }
       else
       {
           return null;
       }
   }
   
   public synchronized int getNumSamples()
   {
       return max;
   }
  
   /**
    * @param newSize new window size
    * @throws IndexOutOfBoundsException if (newSize < 1)
    */
   synchronized public void setWindowSize(int newSize)
   {
       // Sizes below 1 are rejected before any field changes.
       if(newSize < 1)
       {
           throw new IndexOutOfBoundsException("Window size " + newSize + " must be >=1");
       }
      if(newSize == size)
      {
         return;
      }
      if(newSize > size)
      {
          MethodMetricsSummary[] newArray = new MethodMetricsSummary[newSize];
         // We copy the old array into the new, taking care to keep the data in order
         System.arraycopy(mmsArray, entry, newArray, 0, max - entry);
         System.arraycopy(mmsArray, 0, newArray, max - entry, entry);
         size = newSize;
         mmsArray = newArray;
         entry = max;
      }
      else // newSize < size
      {
         // Nothing to trim off
         if(max <= newSize)
         {
            size = newSize;
            // Keeps entry inside the smaller array when it sat exactly at the new end.
            if (entry == size)
            {
                entry = 0;
            }
         }
         // Get rid of some values
         else
         {
            // This point is reached only when max exceeds newSize, so some summaries are
            // discarded.
            if (newSize > entry)
            {
               // The valid entries from zero to entry will just be copied as the end of the new array isn't valid.
               System.arraycopy(mmsArray, max - (newSize - entry), mmsArray, entry, newSize - entry);
               max = newSize;
               size = newSize;
            }
            else
            {
               // The location of the entry point will be past the end of the new array - we must marshall the array into a smaller format.
               System.arraycopy(mmsArray, entry - newSize, mmsArray, 0, newSize);
               max = newSize;
               size = newSize;
               entry = 0;
            }
         }
      }
   }
   
    public String toString()
    {
        return jvmInfo.getHostName() + ":" + jvmInfo.getPid() + ", " + tranID
            + ":" + userClass;
    }
   
}
