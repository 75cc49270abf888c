package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Part of the EventBus stand-in: marks a one-parameter method of a registered object as the
 * receiver of the events posted under {@link #tag()}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {
    /**
     * The tag has no default here, while AndroidEventBus gives tag a default value.
     */
    String tag();
}
