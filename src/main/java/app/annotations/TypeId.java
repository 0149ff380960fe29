/*
 * Declares an annotation for classes and other types that carries one required integer id, kept at
 * runtime so reflection can read it.
 */
package app.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface TypeId {

    /**
     * @return the id of this type
     */
    public int value();

}
