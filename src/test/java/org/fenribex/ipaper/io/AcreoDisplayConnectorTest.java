package org.fenribex.ipaper.io;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;
import java.nio.file.Files;

import org.fenribex.ipaper.io.AcreoDisplayConnector.MODE;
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
    acreo.switchOnTrue(MODE.HIGHLIGHT_OUT);
    await(sent, 2);
    // the opposite direction, then after the switch-off interval the controller off
    acreo.switchOffTrue();
    acreo.close();
    // init, TRUE out (10 in bits 2-3), TRUE in (01), TRUE off (00), detach
    assertArrayEquals(new byte[] { 0x32, 0x08, 0x04, 0x00, (byte) 0xC0 }, Files
        .readAllBytes(sent.toPath()));
  }

  @Test(timeout = 30000)
  public void eachControllerKeepsTheOthersBitsAndStoppedThreadsSendNoMore() throws Exception {
    File port = folder.newFile("COM14");
    File sent = new File(port.getPath() + ".out");
    AcreoDisplayConnector acreo = new AcreoDisplayConnector(port.getPath());
    acreo.switchOnTrue(MODE.HIGHLIGHT_OUT);
    await(sent, 2);
    acreo.switchOnFalse(MODE.HIGHLIGHT_IN);
    await(sent, 3);
    // stops the TRUE and the FALSE thread, then starts two new ones that send at once
    acreo.switchOnBoth(MODE.HIGHLIGHT_OUT, MODE.HIGHLIGHT_IN);
    await(sent, 9);
    acreo.switchOffBoth();
    acreo.close();
    byte[] bytes = Files.readAllBytes(sent.toPath());
    bytes[7] = 0; // 1000 or 0010, after whichever new thread sent first
    assertArrayEquals(new byte[] { 0x32, 0x08, 0x0A, 0x06, 0x02, 0x01, 0x00, 0, 0x0A, 0x06, 0x02,
        0x01, 0x00, (byte) 0xC0 }, bytes);
  }

  private static void await(File sent, int bytes) throws InterruptedException {
    while (sent.length() < bytes) {
      Thread.sleep(20);
    }
  }
}
