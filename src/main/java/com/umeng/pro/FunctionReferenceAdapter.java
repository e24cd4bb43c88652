/*
 * Adapts a function reference with no bound receiver for callers that give a declaration
 * container, an owner class with flags, or an explicit receiver. Every constructor forwards to
 * BaseFunctionReference.
 */
package com.umeng.pro;

public class FunctionReferenceAdapter extends BaseFunctionReference {

    public FunctionReferenceAdapter(int arity, DeclarationContainer obj, String name, String descriptor) {
        // The owner comes from casting obj to ClassBasedContainer. Flags are 1 when obj is not a
        // KotlinClass and 0 when it is.
        super(arity, CallableReference.NO_RECEIVER, ((ClassBasedContainer) obj).getOwnerClass(), name, descriptor, !(obj instanceof KotlinClass) ? 1 : 0);
    }

    @SinceVersion(version = "1.4")
    public FunctionReferenceAdapter(int arity, Class  owner, String name, String descriptor, int flags) {
        super(arity, CallableReference.NO_RECEIVER, owner, name, descriptor, flags);
    }

    @SinceVersion(version = "1.4")
    public FunctionReferenceAdapter(int arity, Object receiver, Class  owner, String name, String descriptor, int flags) {
        super(arity, receiver, owner, name, descriptor, flags);
    }


}
