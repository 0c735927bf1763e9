/*
 * Concrete RemoteStub that passes its binder, descriptor and type straight to the base.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteProxy extends RemoteStub {
  public RemoteProxy(IBinder target, String descriptor, int flags) {
    super(target, descriptor, flags);
  }
}
