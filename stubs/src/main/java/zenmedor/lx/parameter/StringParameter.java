// Plain stand-in for the engine.
package zenmedor.lx.parameter;

import java.util.Objects;

public class StringParameter extends LXListenableParameter {

  private final String defaultString;
  private String string;

  public StringParameter(String label) {
    this(label, "");
  }

  public StringParameter(String label, String string) {
    super(label);
    this.defaultString = this.string = string;
  }

  @Override
  public StringParameter reset() {
    return setValue(this.defaultString);
  }

  public String getString() {
    return this.string;
  }

  public StringParameter setValue(String string) {
    if (!Objects.equals(this.string, string)) {
      this.string = string;
      fireListeners();
    }
    return this;
  }
}
