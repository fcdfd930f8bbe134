// Plain stand-in for the engine (zenmedor.lx), written from its callers.
package zenmedor.lx;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface LXCategory {
  public static final String OTHER = "Other";

  public String value();
}
