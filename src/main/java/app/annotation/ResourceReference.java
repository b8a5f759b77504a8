/*
 * Runtime-retained annotation on fields or methods holding a reference string that is
 * defaultReference unless it is set explicitly.
 */
package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE, ElementType.FIELD, ElementType.METHOD})
public @interface ResourceReference {
    String value() default "defaultReference";
}
