/*
 * Abstract class with no members of its own; each of its three constructors passes its arguments
 * unchanged to the matching g30 constructor.
 */
package com.umeng.pro;

public abstract class x20 extends g30 implements e60 {

    public x20() {
    }

    @mq(version = "1.1")
    public x20(Object boundReceiver) {
        super(boundReceiver);
    }

    @mq(version = "1.4")
    public x20(Object boundReceiver, Class ownerClass, String memberName, String memberSignature, int flags) {
        super(boundReceiver, ownerClass, memberName, memberSignature, flags);
    }
}
