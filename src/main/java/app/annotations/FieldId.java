package app.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention lets reflection read these ids from fields; parentId is 0 when omitted.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldId {

    /**
     * @return the parent id of the field, 0 by default
     */
    public int parentId() default 0;

    /**
     * @return the id of the field
     */
    public int value();

}
