package org.fenribex.ipaper.io;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The display connector on a serial port file: the bytes it sends are in the port's output file.
 */
public class AcreoDisplayConnectorTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test(timeout = 10000)
  public void switchingTheTrueControllerOnAndOffSendsItsCommands() throws Exception {
    File port = folder.newFile("COM14");
    File sent = new File(port.getPath() + ".out");
    AcreoDisplayConnector acreo = new AcreoDisplayConnector(port.getPath());
    acreo.switchOnTrue(AcreoDisplayConnector.MODE.HIGHLIGHT_OUT);
    while (sent.length() < 2) {
      Thread.sleep(20);
    }
    // the opposite direction, then after the switch-off interval the controller bits again
    acreo.switchOffTrue();
    acreo.close();
    // init, TRUE out (10 in bits 2-3), TRUE in toggled (11), the status resent (01), detach
    assertArrayEquals(new byte[] { 0x32, 0x08, 0x0C, 0x04, (byte) 0xC0 }, Files
        .readAllBytes(sent.toPath()));
  }
}
