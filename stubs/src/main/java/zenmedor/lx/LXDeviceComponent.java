// Plain stand-in for the engine (zenmedor.lx), written from its callers.
package zenmedor.lx;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import zenmedor.lx.midi.surface.LXMidiSurface;
import zenmedor.lx.parameter.BooleanParameter;
import zenmedor.lx.parameter.LXListenableNormalizedParameter;
import zenmedor.lx.parameter.LXParameter;
import zenmedor.lx.parameter.MutableParameter;

/** A pattern or effect: a component with remote controls that control surfaces can follow */
public abstract class LXDeviceComponent extends LXComponent {

  public static final Comparator<Class<? extends LXDeviceComponent>> DEVICE_CATEGORY_NAME_SORT =
    Comparator.comparing((Class<? extends LXDeviceComponent> cls) -> getCategory(cls))
    .thenComparing(cls -> getComponentName(cls));

  public final BooleanParameter controlsExpandedCue = new BooleanParameter("Expanded Cue", true);
  public final BooleanParameter controlsExpandedAux = new BooleanParameter("Expanded Aux", true);

  public final MutableParameter remoteControlsChanged = new MutableParameter("Remote Controls Changed");
  public final MutableParameter controlSurfaceSemaphore = new MutableParameter("Control Surfaces");

  private final Set<LXParameter> internalParameters = new HashSet<LXParameter>();
  private LXListenableNormalizedParameter[] customRemoteControls = null;

  protected LXDeviceComponent(LX lx) {
    super(lx);
    addInternalParameter("expandedCue", this.controlsExpandedCue);
    addInternalParameter("expandedAux", this.controlsExpandedAux);
  }

  /** Internal parameters are saved but never offered as remote controls */
  protected LXDeviceComponent addInternalParameter(String path, LXParameter parameter) {
    this.internalParameters.add(parameter);
    addParameter(path, parameter);
    return this;
  }

  public LXListenableNormalizedParameter[] getRemoteControls() {
    if (this.customRemoteControls != null) {
      return this.customRemoteControls;
    }
    List<LXListenableNormalizedParameter> controls = new ArrayList<LXListenableNormalizedParameter>();
    for (LXParameter parameter : getParameters()) {
      if ((parameter instanceof LXListenableNormalizedParameter) && !this.internalParameters.contains(parameter)) {
        controls.add((LXListenableNormalizedParameter) parameter);
      }
    }
    return controls.toArray(new LXListenableNormalizedParameter[0]);
  }

  public LXListenableNormalizedParameter[] getCustomRemoteControls() {
    return this.customRemoteControls;
  }

  public LXDeviceComponent setCustomRemoteControls(LXListenableNormalizedParameter[] controls) {
    this.customRemoteControls = controls;
    this.remoteControlsChanged.bang();
    return this;
  }

  public LXDeviceComponent clearCustomRemoteControls() {
    return setCustomRemoteControls(null);
  }

  public List<LXMidiSurface> getControlSurfaces() {
    List<LXMidiSurface> surfaces = new ArrayList<LXMidiSurface>();
    for (LXMidiSurface surface : this.lx.engine.midi.surfaces) {
      if (surface.getFocusedDevice() == this) {
        surfaces.add(surface);
      }
    }
    return surfaces;
  }
}
