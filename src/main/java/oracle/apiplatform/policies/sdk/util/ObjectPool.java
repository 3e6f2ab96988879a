/*
 * Keeps up to a fixed number of idle objects for reuse: checkout takes the oldest pooled object or
 * builds a new one through createObject, and checkin keeps a returned object only while the pool
 * is below its limit.
 */
package oracle.apiplatform.policies.sdk.util;

import java.util.ArrayList;

public abstract class ObjectPool<T> {
 ArrayList<T> mPool=new ArrayList<>();
 private int mPoolsize;
 ObjectPool (int maxsize) {
  mPoolsize = maxsize;
 }
 public synchronized void checkin (T obj) {
  if (mPool.size()<mPoolsize) {
   mPool.add (obj);
  }
 }
 public synchronized T checkout () {
  if (mPool.size()>0) {
    return mPool.remove(0);
  } else {       
   return createObject();
  }
 }

 public int getSize() {
   return mPool.size();
 }

 protected abstract T createObject ();
}
