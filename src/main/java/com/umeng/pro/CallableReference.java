/*
 * Holds a callable reference's bound receiver, owner class, name and signature, and forwards each
 * reflective query except name, signature, owner and receiver to a KotlinCallable that a subclass
 * builds in computeReflected. Every forwarding method goes through getReflectedOrFail, which
 * caches that object in a transient field on first use. It throws ReflectionNotSupportedError when
 * the subclass returned the reference itself. Because the cache is transient, a deserialized
 * instance builds it again on its next query.
 */
package com.umeng.pro;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.util.List;
import java.util.Map;

public abstract class CallableReference
  implements KotlinCallable, Serializable
{
  /**
   * Shared marker for references with no bound receiver; the no-argument constructor stores it,
   * and getBoundReceiver hands it back unchanged.
   */
  @SinceVersion(version = "1.1")
  public static final Object NO_RECEIVER = NoReceiver.getInstance();
  private transient KotlinCallable reflected;
  @SinceVersion(version = "1.1")
  public final Object receiver;
  @SinceVersion(version = "1.4")
  private final Class owner;
  @SinceVersion(version = "1.4")
  private final String name;
  @SinceVersion(version = "1.4")
  private final String signature;
  @SinceVersion(version = "1.4")
  private final boolean isTopLevel;

  /**
   * Chains through the one-argument constructor, so owner, name and signature stay null: getName
   * returns null and getOwnerKotlinClass returns null.
   */
  public CallableReference()
  {
    this(NO_RECEIVER);
  }


  @Override
  public Object call(Object... args)
  {
    return getReflectedOrFail().call(args);
  }

  @Override
  @SinceVersion(version = "1.3")
  public boolean isSuspend()
  {
    return getReflectedOrFail().isSuspend();
  }

  @Override
  @SinceVersion(version = "1.1")
  public List<KotlinTypeParameter> getTypeParameters()
  {
    return getReflectedOrFail().getTypeParameters();
  }

  @Override
  public List<Annotation> getAnnotations()
  {
    return getReflectedOrFail().getAnnotations();
  }

  @Override
  public String getName()
  {
    return this.name;
  }

  @Override
  public List<KotlinParameter> getParameters()
  {
    return getReflectedOrFail().getParameters();
  }

  @Override
  public KotlinType getReturnType()
  {
    return getReflectedOrFail().getReturnType();
  }

  @Override
  @SinceVersion(version = "1.1")
  public KotlinVisibility getVisibility()
  {
    return getReflectedOrFail().getVisibility();
  }

  @SinceVersion(version = "1.1")
  public KotlinCallable getReflected()
  {
    // Reads the field once into a local so the check and the return see the same value; a null
    // cache runs computeReflected and stores its result.
    KotlinCallable reflect = this.reflected;
    if (reflect == null)
    {
      reflect = computeReflected();
      this.reflected = reflect;
    }
    return reflect;
  }

  public abstract KotlinCallable computeReflected();

  @Override
  public Object callBy(Map args)
  {
    return getReflectedOrFail().callBy(args);
  }

  @Override
  @SinceVersion(version = "1.1")
  public boolean isAbstract()
  {
    return getReflectedOrFail().isAbstract();
  }

  @Override
  @SinceVersion(version = "1.1")
  public boolean isFinal()
  {
    return getReflectedOrFail().isFinal();
  }

  @Override
  @SinceVersion(version = "1.1")
  public boolean isOpen()
  {
    return getReflectedOrFail().isOpen();
  }

  @SinceVersion(version = "1.1")
  public Object getBoundReceiver()
  {
    return receiver;
  }

  @SinceVersion(version = "1.4")
  public CallableReference(Object receiver, Class cls, String name, String signature, boolean isTopLevel)
  {
    this.receiver = receiver;
    this.owner = cls;
    this.name = name;
    this.signature = signature;
    this.isTopLevel = isTopLevel;
  }

  /**
   * With no owner, as after the one- and no-argument constructors, there is no container;
   * otherwise isTopLevel decides whether the owner is wrapped as a package or as a class.
   */
  public KotlinDeclarationContainer getOwnerKotlinClass()
  {
    if (owner == null)
    {
      return null;
    }
    if (isTopLevel) {
      return KotlinReflection.toKotlinPackage(owner);
    }
    else {
      return KotlinReflection.toKotlinClass(owner);
    }
  }

  @SinceVersion(version = "1.1")
  public KotlinCallable getReflectedOrFail()
  {
    final KotlinCallable reflected = getReflected();
    // Returning this from computeReflected is how a subclass signals that reflection is
    // unavailable; forwarding to itself would recurse without end, so the error is thrown instead.
    if (reflected == this)
    {
      throw new ReflectionNotSupportedError();
    }
    return reflected;
  }

  public String getSignature()
  {
    return signature;
  }

  @SinceVersion(version = "1.1")
  public CallableReference(Object receiver)
  {
    this(receiver, null, null, null, false);
  }


  @SinceVersion(version = "1.2")
  public static class NoReceiver implements Serializable
  {
    private static final NoReceiver INSTANCE = new NoReceiver();

    private NoReceiver()
    {
    }

    public static NoReceiver getInstance()
    {
      return INSTANCE;
    }


    // keeps the marker a singleton after deserialization
    private Object readResolve() throws ObjectStreamException
    {
      return INSTANCE;
    }
  }
}
