// Plain stand-in for the engine.
package zenmedor.lx.parameter;

import java.util.*;

import zenmedor.lx.LXComponent;

public abstract class LXListenableParameter implements LXParameter {

  private String label;
  private String description;
  private LXComponent parent;
  private String path;
  private final double defaultValue;
  private double value;
  private final List<LXParameterListener> listeners = new ArrayList<>();

  protected LXListenableParameter(String label) {
    this(label, 0);
  }

  protected LXListenableParameter(String label, double value) {
    this.label = label;
    this.defaultValue = this.value = value;
  }

  public LXListenableParameter setDescription(String description) {
    this.description = description;
    return this;
  }

  public String getDescription() {
    return this.description;
  }

  public String getLabel() {
    return this.label;
  }

  public LXListenableParameter setLabel(String label) {
    this.label = label;
    return this;
  }

  public LXListenableParameter setParent(LXComponent parent, String path) {
    this.parent = parent;
    this.path = path;
    return this;
  }

  public LXComponent getParent() {
    return this.parent;
  }

  public String getPath() {
    return this.path;
  }

  public LXListenableParameter addListener(LXParameterListener listener) {
    return addListener(listener, false);
  }

  public LXListenableParameter addListener(LXParameterListener listener, boolean fireNow) {
    this.listeners.add(listener);
    if (fireNow) {
      listener.onParameterChanged(this);
    }
    return this;
  }

  public LXListenableParameter removeListener(LXParameterListener listener) {
    this.listeners.remove(listener);
    return this;
  }

  protected void fireListeners() {
    new ArrayList<>(this.listeners).forEach(l -> l.onParameterChanged(this));
  }

  /** Subclasses bound or round the value here */
  protected double updateValue(double value) {
    return value;
  }

  public LXListenableParameter setValue(double value) {
    value = updateValue(value);
    if (this.value != value) {
      this.value = value;
      fireListeners();
    }
    return this;
  }

  public LXListenableParameter reset() {
    return setValue(this.defaultValue);
  }

  public double getBaseValue() {
    return this.value;
  }

  public double getValue() {
    return this.value;
  }

  public float getValuef() {
    return (float) getValue();
  }
}
