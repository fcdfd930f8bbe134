// Plain stand-in for the engine.
package zenmedor.lx;

import java.util.*;

import zenmedor.lx.midi.surface.LXMidiSurface;
import zenmedor.lx.parameter.*;

public abstract class LXDeviceComponent extends LXComponent {

  public static final Comparator<Class<? extends LXDeviceComponent>> DEVICE_CATEGORY_NAME_SORT =
    Comparator.comparing((Class<? extends LXDeviceComponent> cls) -> getCategory(cls))
    .thenComparing(cls -> getComponentName(cls));

  public final BooleanParameter controlsExpandedCue = new BooleanParameter("Expanded Cue", true);
  public final BooleanParameter controlsExpandedAux = new BooleanParameter("Expanded Aux", true);

  public final MutableParameter remoteControlsChanged = new MutableParameter("Remote Controls Changed");
  public final MutableParameter controlSurfaceSemaphore = new MutableParameter("Control Surfaces");

  private final Set<LXParameter> internalParameters = new HashSet<>();
  private LXListenableNormalizedParameter[] customRemoteControls;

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
    return (this.customRemoteControls != null) ? this.customRemoteControls : getParameters().stream()
      .filter(p -> (p instanceof LXListenableNormalizedParameter) && !this.internalParameters.contains(p))
      .map(p -> (LXListenableNormalizedParameter) p)
      // An aggregate (a colour) is one control, held by its first sub-parameter
      .filter(p -> p.getParentParameter() == null || p.getParentParameter().subparameters.values().iterator().next() == p)
      .toArray(LXListenableNormalizedParameter[]::new);
  }

  public LXListenableNormalizedParameter[] getCustomRemoteControls() {
    return this.customRemoteControls;
  }

  public LXDeviceComponent setCustomRemoteControls(LXListenableNormalizedParameter[] controls) {
    this.customRemoteControls = controls;
    this.remoteControlsChanged.bang();
    return this;
  }

  public List<LXMidiSurface> getControlSurfaces() {
    return this.lx.engine.midi.surfaces.stream().filter(s -> s.getFocusedDevice() == this).toList();
  }
}
