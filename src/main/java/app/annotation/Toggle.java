/*
 * Runtime-retained method annotation whose flag lives in enabled rather than value, so the element
 * must be named when written.
 */
package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE, ElementType.METHOD})
public @interface Toggle {
    boolean enabled() default true;
}
