/*
 * A marker interface with only its Binder stub: building a Stub registers the object under
 * DESCRIPTOR, so queryLocalInterface with that name returns the stub itself within the same
 * process. A subclass has nothing to implement.
 */
package support.app.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Java form of the empty AIDL interface IServiceGuard: StepService hands out a Stub so that a
 * bound service can tell when StepService goes away. It has no methods.
 */
public interface IServiceGuard extends IInterface {

    abstract class Stub extends Binder implements IServiceGuard {

        private static final String DESCRIPTOR = "support.app.service.aidl.IServiceGuard";

        public Stub() {
            // attachInterface ties the descriptor to this object; the descriptor must match on
            // both ends of a binding.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
