// Plain stand-in for the engine.
package zenmedor.lx.structure;

import java.io.IOException;
import java.net.*;
import java.nio.ByteBuffer;
import java.util.*;

import zenmedor.lx.LX;
import zenmedor.lx.parameter.*;

public abstract class LXProtocolFixture extends LXFixture {

  public enum ByteOrder { RGB, RBG, GRB, GBR, BRG, BGR }

  private static final byte[] CID = UUID.randomUUID().toString().substring(0, 16).getBytes();

  // The protocol comes before the port: its change sets the port to the protocol's default
  public final EnumParameter<Protocol> protocol = add("protocol", new EnumParameter<>("Protocol", Protocol.NONE));
  public final EnumParameter<ByteOrder> byteOrder = add("byteOrder", new EnumParameter<>("Byte Order", ByteOrder.RGB));
  public final EnumParameter<Transport> transport = add("transport", new EnumParameter<>("Transport", Transport.UDP));
  public final DiscreteParameter port = add("port", new DiscreteParameter("Port", 0, 0, 65536));
  public final StringParameter host = add("host", new StringParameter("Host", "127.0.0.1"));
  public final DiscreteParameter artNetUniverse = add("artNetUniverse", new DiscreteParameter("Universe", 0, 0, 32768));
  public final DiscreteParameter dmxChannel = add("dmxChannel", new DiscreteParameter("Channel", 0, 0, 512));
  public final DiscreteParameter opcChannel = add("opcChannel", new DiscreteParameter("OPC Channel", 0, 0, 256));
  /** Pixels before this fixture's data in the OPC message */
  public final DiscreteParameter opcOffset = add("opcOffset", new DiscreteParameter("OPC Offset", 0, 0, 21000));
  public final DiscreteParameter ddpDataOffset = add("ddpDataOffset", new DiscreteParameter("DDP Offset", 0, 0, Integer.MAX_VALUE));
  public final DiscreteParameter kinetPort = add("kinetPort", new DiscreteParameter("KiNET Port", 1, 0, 256));
  public final BooleanParameter reverse = add("reverse", new BooleanParameter("Reverse"));
  public final BooleanParameter unknownHost = new BooleanParameter("Unknown Host");

  private InetAddress address;
  private Socket tcp;
  private int sequence;

  protected LXProtocolFixture(LX lx) {
    super(lx);
    this.protocol.addListener(p -> this.port.setValue(this.protocol.getEnum().port));
    this.host.addListener(p -> {
      try {
        this.address = InetAddress.getByName(this.host.getString());
      } catch (IOException x) {
        this.address = null;
      }
      this.unknownHost.setValue(this.address == null);
    }, true);
  }

  /** Sends the colours of this fixture's points, black unless it is lit, scaled by level */
  void send(DatagramSocket udp, int[] colors, boolean anySolo, float level) {
    Protocol protocol = this.protocol.getEnum();
    int n = this.points.length, seq = this.sequence++;
    if (protocol == Protocol.NONE || this.address == null || n == 0) {
      return;
    }
    boolean identify = this.identify.isOn() && !this.deactivate.isOn();
    float f = identify ? level :
      (this.deactivate.isOn() || !this.enabled.isOn() || this.mute.isOn() || (anySolo && !this.solo.isOn())) ? 0 :
      level * this.brightness.getValuef();
    String order = this.byteOrder.getEnum().name();
    byte[] data = new byte[3 * n];
    for (int i = 0; i < n; ++i) {
      int index = this.points[this.reverse.isOn() ? n - 1 - i : i].index;
      int c = identify ? 0xffff0000 : (index < colors.length) ? colors[index] : 0;
      for (int k = 0; k < 3; ++k) {
        data[3 * i + k] = (byte) Math.round((c >> (16 - 8 * "RGB".indexOf(order.charAt(k))) & 0xff) * f);
      }
    }
    try {
      if (protocol == Protocol.OPC) {
        int offset = 3 * this.opcOffset.getValuei();
        ByteBuffer b = ByteBuffer.allocate(4 + offset + data.length)
          .put((byte) this.opcChannel.getValuei()).put((byte) 0).putShort((short) (offset + data.length));
        send(udp, b.position(4 + offset).put(data), this.transport.getEnum() == Transport.TCP);
      } else if (protocol == Protocol.DDP) {
        // Up to 1440 bytes a packet; the last one carries the push flag
        for (int o = 0; o < data.length; o += 1440) {
          int len = Math.min(1440, data.length - o);
          send(udp, ByteBuffer.allocate(10 + len).put((byte) ((o + len < data.length) ? 0x40 : 0x41)).put((byte) (1 + seq % 15))
            .put((byte) 0x0b).put((byte) 1).putInt(this.ddpDataOffset.getValuei() + o).putShort((short) len).put(data, o, len), false);
        }
      } else {
        // DMX: the data starts at the channel and runs on into the following universes
        byte[] dmx = new byte[this.dmxChannel.getValuei() + data.length];
        System.arraycopy(data, 0, dmx, this.dmxChannel.getValuei(), data.length);
        for (int u = 0; 512 * u < dmx.length; ++u) {
          int len = Math.min(512, dmx.length - 512 * u), universe = this.artNetUniverse.getValuei() + u;
          ByteBuffer b;
          if (protocol == Protocol.ARTNET) {
            b = ByteBuffer.allocate(18 + len + (len & 1)).put("Art-Net\0".getBytes()).putShort((short) 0x0050).putShort((short) 14)
              .put((byte) (1 + seq % 255)).put((byte) 0).put((byte) universe).put((byte) (universe >> 8 & 0x7f)).putShort((short) (len + (len & 1)));
          } else if (protocol == Protocol.SACN) {
            b = ByteBuffer.allocate(126 + len).putShort((short) 16).putShort((short) 0).put("ASC-E1.17\0\0\0".getBytes())
              .putShort((short) (0x7000 | 110 + len)).putInt(4).put(CID)
              .putShort((short) (0x7000 | 88 + len)).putInt(2).put(Arrays.copyOf(getLabel().getBytes(), 64))
              .put((byte) 100).putShort((short) 0).put((byte) seq).put((byte) 0).putShort((short) universe)
              .putShort((short) (0x7000 | 11 + len)).put((byte) 2).put((byte) 0xa1).putShort((short) 0).putShort((short) 1)
              .putShort((short) (len + 1)).put((byte) 0);
          } else {
            // KiNET v1 DMXOUT: magic, version, type, sequence, port, padding, flags, timer, universe
            b = ByteBuffer.allocate(21 + len).putInt(0x0401dc4a).putShort((short) 0x0100).putShort((short) 0x0101).putInt(0)
              .put((byte) (this.kinetPort.getValuei() + u)).put((byte) 0).putShort((short) 0).putInt(-1).put((byte) 0);
          }
          send(udp, b.put(dmx, 512 * u, len), false);
        }
      }
    } catch (IOException x) {
      dispose();
    }
  }

  private void send(DatagramSocket udp, ByteBuffer buffer, boolean tcp) throws IOException {
    byte[] bytes = buffer.array();
    InetSocketAddress target = new InetSocketAddress(this.address, this.port.getValuei());
    if (!tcp) {
      udp.send(new DatagramPacket(bytes, bytes.length, target));
      return;
    }
    if ((this.tcp == null) || !target.equals(this.tcp.getRemoteSocketAddress())) {
      dispose();
      this.tcp = new Socket();
      this.tcp.connect(target, 100);
    }
    this.tcp.getOutputStream().write(bytes);
  }

  @Override
  public void dispose() {
    try {
      if (this.tcp != null) {
        this.tcp.close();
      }
    } catch (IOException x) {
    }
    this.tcp = null;
  }
}
