/*
 * Base for Binder proxies holding the remote IBinder, its interface descriptor and a type number.
 * Callers get a request parcel from newRequestParcel, which writes the descriptor as the interface
 * token, then send it with transactAndCheck.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class RemoteStub implements IInterface {
   public final int stubType;
   public final String descriptor;
   public final IBinder binder;

   public RemoteStub(IBinder binder, String str, int type) {
      this.stubType = type;
      this.binder = binder;
      this.descriptor = str;
   }

   /**
    * Both parcels are recycled in every case, including the caller's, so it must not be reused.
    * Exceptions read from the reply, including checked ones, are rethrown without wrapping.
    */
   public void transactAndCheck(Parcel parcel, int code) {
      try {
         Parcel obtain = Parcel.obtain();

         try {
            this.binder.transact(code, parcel, obtain, 0);
            obtain.readException();
         } finally {
            parcel.recycle();
            obtain.recycle();
         }
      } catch (Throwable e) {
         throw rethrowUnchecked(e);
      }
   }

   @Override
   public final IBinder asBinder() {
      switch (this.stubType) {
         case 0:
            return this.binder;
         default:
            return this.binder;
      }
   }

   public Parcel newRequestParcel() {
      Parcel obtain = Parcel.obtain();
      obtain.writeInterfaceToken(this.descriptor);
      return obtain;
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
