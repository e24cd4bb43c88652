/*
 * Adapts a property reference that takes two receivers. invoke forwards to get, while getGetter
 * and invokeReflected forward to the TwoReceiverProperty that getReflected yields.
 * computeReflected builds that object through ReflectionSupport.createProperty2.
 */
package com.umeng.pro;

public abstract class AbstractPropertyReference extends BasePropertyReference implements TwoReceiverProperty {

    public AbstractPropertyReference() {
        super();
    }

    @SinceVersion(version = "1.4")
    public AbstractPropertyReference(Class  owner, String name, String signature, int flags) {
        // NO_RECEIVER leaves no receiver bound, so both receivers arrive as call arguments.
        super(CallableReference.NO_RECEIVER, owner, name, signature, flags);
    }

    @Override
    public Object invoke(Object receiver, Object value) {
        // Both arguments pass straight to get, so calling the reference reads the property.
        return get(receiver, value);
    }

    @Override
    public TwoReceiverProperty.Getter getGetter() {
        // The cast needs getReflected to yield a TwoReceiverProperty, which createProperty2 below
        // must produce.
        return ((TwoReceiverProperty) getReflected()).getGetter();
    }

    @Override
    public ReflectedCallable computeReflected() {
        return ReflectionSupport.createProperty2(this);
    }

    @SinceVersion(version = "1.1")
    @Override
    public Object invokeReflected(Object receiver, Object value) {
        return ((TwoReceiverProperty) getReflected()).invokeReflected(receiver, value);
    }

}
