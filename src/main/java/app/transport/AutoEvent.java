/*
 * Concrete Event whose code is always null, holding a required payload and a priority, with value
 * equality and hashing computed from all three parts.
 */
package app.transport;

import androidx.annotation.Nullable;

import com.google.android.datatransport.Priority;

public final class AutoEvent<T> extends Event<T> {
    public final Integer code = null;
    public final T payload;
    public final Priority priority;

    public AutoEvent(Object payload, Priority priority) {
        if (payload == null) {
            // Rejects a null payload up front, because equals and hashCode call methods on payload
            // without checking it.
            throw new NullPointerException("Null payload");
        }
        this.payload = (T) payload;
        this.priority = priority;
    }

    @Override
    @Nullable
    public final Integer getCode() {
        return code;
    }

    @Override
    public final T getPayload() {
        return payload;
    }

    @Override
    public final Priority getPriority() {
        return priority;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof Event) {
            Event other = (Event) o;
            Integer localCode = code;
            // Compares against any Event through its getters, so an instance of another Event
            // subclass with equal parts also counts as equal.
            return (localCode == null ? other.getCode() == null : localCode.equals(other.getCode())) && payload.equals(other.getPayload()) && priority.equals(other.getPriority());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // 0xf4243 is 1000003; with code null the hash starts from 1000003 * 1000003, wrapping on
        // int overflow, before the payload and priority hashes are mixed in.
        return (((code == null ? 0 : code.hashCode()) ^ 0xf4243) * 1000003 ^ payload.hashCode()) * 1000003 ^ priority.hashCode();
    }

    @Override
    public final String toString() {
        return "Event{code=" + code + ", payload=" + payload + ", priority=" + priority + "}";
    }
}
