/*
 * Runtime-retained type annotation with a required name and an optional namespace that defaults to
 * the empty string.
 */
package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE, ElementType.TYPE})
public @interface NamespacedName {
    String namespace() default "";

    String value();
}
