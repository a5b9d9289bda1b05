package app.model.flags;

import java.io.Serializable;

import org.apache.commons.lang3.BooleanUtils;

/**
 * A mutable <code>boolean</code> wrapper.
 * <p/>
 * Note that as MutableBoolean does not extend Boolean, it is not treated by
 * String.format as a Boolean parameter.
 */
public class MutableBoolean implements Serializable, Comparable<MutableBoolean>
{

    /**
     * The mutable value.
     */
    private boolean value;

    /**
     * Constructs a new MutableBoolean with the specified value.
     *
     * @param value
     *         The initial value
     */
    public MutableBoolean(final boolean value)
    {
        this.value = value;
    }

    /**
     * Constructs a new MutableBoolean with the default value of false.
     */
    public MutableBoolean()
    {
    }

    /**
     * Returns the value of this MutableBoolean as a boolean primitive.
     *
     * @return the boolean value represented.
     */
    public boolean getValue()
    {
        return value;
    }

    /**
     * Gets the value as a Boolean instance.
     *
     * @return the value as a Boolean, never null
     */
    public Boolean getBoxedValue()
    {
        // Autoboxed, so this is always Boolean.TRUE or Boolean.FALSE.
        return value;
    }

    /**
     * Returns the value of this MutableBoolean as a boolean primitive.
     *
     * @return the boolean value represented
     */
    public boolean isTrue()
    {
        return value;
    }

    /**
     * <p>Checks if the boolean value is <code>false</code>.</p>
     *
     * @return <code>true</code> if the boolean is <code>false</code>
     */
    public boolean isNegated()
    {
        return !value;
    }

    /**
     * Sets the value to be true.
     */
    public void setTrue()
    {
        value = true;
    }

    /**
     * Sets the value to be false.
     */
    public void setFalse()
    {
        value = false;
    }

    /**
     * Compares this mutable to another.
     *
     * @param other
     *         the other mutable to compare to, not null
     * @return negative if this is less, zero if equal, positive if greater
     */
    @Override
    public int compareTo(final MutableBoolean other)
    {
        // Dereferences other, so a null argument throws NullPointerException.
        return BooleanUtils.compare(value, other.value);
    }

    /**
     * Checks this instance equals another instance.
     * <p/>
     * The result is <code>true</code> if and only if the argument is
     * not <code>null</code> and is a <code>MutableBoolean</code> object that
     * contains the same <code>boolean</code> value as this object.
     *
     * @param obj
     *         the object to check, null returns false
     * @return <code>true</code> if the objects are the same;
     * <code>false</code> otherwise.
     */
    @Override
    public boolean equals(final Object obj)
    {
        // instanceof rejects null. Subclass instances holding the same value compare equal.
        return obj instanceof MutableBoolean &&
               value == ((MutableBoolean)obj).getValue();
    }

    /**
     * Returns the hash code of the boxed value.
     *
     * @return the hash code of the equivalent Boolean
     */
    @Override
    public int hashCode()
    {
        // Consistent with equals: equal values always give equal hashes. The hash changes after
        // setTrue or setFalse, so an instance must not be changed while it is a HashMap key or
        // HashSet element.
        return (value ? Boolean.TRUE : Boolean.FALSE).hashCode();
    }

    /**
     * Returns the String value of this mutable.
     *
     * @return the mutable value as a string
     */
    @Override
    public String toString()
    {
        // Gives "true" or "false".
        return String.valueOf(value);
    }
}
