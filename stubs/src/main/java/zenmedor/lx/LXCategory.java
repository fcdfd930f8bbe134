// Plain stand-in for the engine.
package zenmedor.lx;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface LXCategory {
  String OTHER = "Other";

  String value();
}
