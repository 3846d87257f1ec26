package org.fenribex.ipaper.client.app;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.bluetooth.LocalDevice;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.sigtec.ink.input.DetailedLocation;
import org.sigtec.ink.input.PenUpEvent;
import org.sigtec.ink.input.TimestampedInputEvent;
import org.sigtec.input.InputDevice;
import org.sigtec.input.InputDeviceEventListener;
import org.fenribex.ipaper.client.IPaperClient;
import org.fenribex.ipaper.io.BluetoothConnectionMonitor;
import org.fenribex.ipaper.io.BluetoothConnectionsHandler;

import com.intel.bluetooth.BlueCoveImpl;
import com.intel.bluetooth.EmulatorTestsHelper;

/**
 * Both Bluetooth pens as the pen clients wire them, on BlueCove's emulator run in this process: a
 * pen on a stack of its own connects to each pen's service and sends frames; they arrive as
 * locations and pen-ups of the pen's address. A pen that does not authenticate is dropped.
 */
public class BluetoothPensTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private final List<String> received = new CopyOnWriteArrayList<String>();

  @BeforeClass
  public static void startEmulator() {
    EmulatorTestsHelper.startInProcessServer();
  }

  @Test(timeout = 20000)
  public void framesOfBothPensArriveAsLocations() throws Exception {
    EmulatorTestsHelper.useThreadLocalEmulator();
    // the handlers' threads use the client's stack
    BlueCoveImpl.setDefaultThreadBluetoothStackID(BlueCoveImpl.getThreadBluetoothStackID());
    final String address = LocalDevice.getLocalDevice().getBluetoothAddress();
    File mappings = folder.newFile("mappings.xml");
    Files.write(mappings.toPath(), Arrays.asList("<anoto><mappings><document id=\"example\">",
        "<page nr=\"1\"><area><x>8192</x><y>0</y><width>700</width><height>990</height></area>",
        "</page><page nr=\"2\"><area><x>0</x><y>0</y><width>700</width><height>990</height>",
        "</area></page></document></mappings></anoto>"));
    File settings = folder.newFile("bt.properties");
    Files.write(settings.toPath(), Arrays.asList("anotoMappings=" + mappings.getPath()));
    IPaperClient client = new IPaperClient("ipaper.properties", settings.getPath());

    // services in this order: the Magicomm pen's on channel 1, the Nokia pen's on channel 2
    for (String device : new String[] { "magicomm_G303_bluetooth", "nokia_SU1B_bluetooth" }) {
      List<? extends InputDevice> pens = PenTool.createPens(client, device);
      InputDeviceEventListener listener = PenTool.createListener(client, device);
      listener.addInputHandler((invoker, event) -> record(event));
      client.addListenerToPens(pens, listener);
    }
    ActiveComponentClientsTest.Capture monitor = new ActiveComponentClientsTest.Capture(
        BluetoothConnectionMonitor.class);
    final String[] pen = new String[1];
    EmulatorTestsHelper.runNewEmulatorStack(() -> {
      try {
        pen[0] = BluetoothConnectionsHandler.formatBluetoothAddress(LocalDevice
            .getLocalDevice().getBluetoothAddress());
        // new session, then page 1 at x=0A6B, y=03A5 (1/8 grid units): 100 mm, 35 mm; pen-up
        send("btspp://" + address + ":1;authenticate=true", "02 00 12 01 00"
            + " 00 00 01 23 45 67 89 AB 00 00 00 00 00 00 00 2A", "03 00 15"
            + " 00 00 01 23 45 67 89 AB 00 00 00 00 00 00 00 01 0A 6B 03 A5 80", "04 00 00");
        // grid 550/300 on page 2: 165 mm, 90 mm; pen-up
        send("btspp://" + address + ":2;authenticate=true",
            "00 00 0B 00 00 02 26 00 00 01 2C 00 00 2A", "01 00 00");
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    }).join();
    while (received.size() < 4) {
      Thread.sleep(20);
    }
    assertEquals(Arrays.asList("example 1 100 35 bt/" + pen[0] + " 128", "pen-up bt/" + pen[0],
        "example 2 165 90 bt/" + pen[0] + " 42", "pen-up bt/" + pen[0]), received);
    // another pen, without authentication: its connection is closed
    EmulatorTestsHelper.runNewEmulatorStack(() -> {
      try {
        pen[0] = BluetoothConnectionsHandler.formatBluetoothAddress(LocalDevice
            .getLocalDevice().getBluetoothAddress());
        send("btspp://" + address + ":1", "04 00 00");
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    }).join();
    monitor.await("Lost connection with device EmuDevice" + pen[0].replace(":", "") + "("
        + pen[0] + ")");
  }

  @Test(expected = IllegalStateException.class)
  public void serviceThatCannotBeOpenedFails() {
    new BluetoothConnectionsHandler("btspp://localhost:1101;authenticate=false;encrypt=true", null);
  }

  /** With room for one device, a pen that was dropped is let in again when it reconnects. */
  @Test(timeout = 20000)
  public void droppedPenConnectsAgain() throws Exception {
    final String[] client = new String[1];
    EmulatorTestsHelper.runNewEmulatorStack(() -> {
      try {
        BlueCoveImpl.setDefaultThreadBluetoothStackID(BlueCoveImpl.getThreadBluetoothStackID());
        client[0] = "btspp://" + LocalDevice.getLocalDevice().getBluetoothAddress() + ":1";
        new BluetoothConnectionsHandler("btspp://localhost:1101", (in, device) -> {
          try {
            received.add(device + " " + in.read());
          } catch (IOException e) {
            throw new UncheckedIOException(e);
          }
        }, 1);
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    }).join();
    EmulatorTestsHelper.runNewEmulatorStack(() -> {
      try {
        send(client[0], "01");
        send(client[0] + ";authenticate=true", "2A");
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    }).join();
    while (!received.toString().endsWith(" 42]")) {
      Thread.sleep(20);
    }
  }

  private void record(TimestampedInputEvent event) {
    if (event instanceof DetailedLocation) {
      DetailedLocation location = (DetailedLocation) event;
      received.add(location.getID() + " " + location.getPage() + " " + location.getPosition().x
          + " " + location.getPosition().y + " " + location.getDevice() + " "
          + location.getForce());
    } else {
      received.add("pen-up " + ((PenUpEvent) event).getDeviceAddress());
    }
  }

  /** Connects as the pen and writes the frames, then waits until they are read. */
  private static void send(String url, String... frames) throws Exception {
    StreamConnection connection = (StreamConnection) Connector.open(url);
    try (OutputStream out = connection.openOutputStream()) {
      for (String frame : frames) {
        String hex = frame.replace(" ", "");
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
          bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        out.write(bytes);
      }
      out.flush();
      Thread.sleep(300);
    } finally {
      connection.close();
    }
  }
}
