package org.fenribex.ipaper.client.app;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.sigtec.net.Browser;
import org.fenribex.ipaper.client.IPaperClient;
import org.fenribex.ipaper.io.MouseReaderEventListener;
import org.fenribex.ipaper.io.SimPaper;

/**
 * The mouse reader as a pen client starts it (inputDevice=mouseReader), without its windows: a
 * click and each drag step on the simulated paper go to the pen client as locations of the paper's
 * document and page, and drags draw on the page image, which is blank when its file is missing.
 */
public class MouseReaderTest {

  private static final String SEARCH = "Browser: open http://localhost:8080/OmsHtmlServlet?c=SE&";

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void clicksAndDragsOnThePaperAreSearched() throws Exception {
    File settings = folder.newFile("mouse.properties");
    Files.write(settings.toPath(), Arrays.asList("serverType=direct", "inputDevice=mouseReader"));
    IPaperClient client = new IPaperClient("ipaper.properties", settings.getPath());
    // the reader's pages: no image files here
    assertEquals(1, PenTool.createPens(client, client.getInputDevice()).size());
    MouseReaderEventListener listener = (MouseReaderEventListener) PenTool.createListener(client,
        client.getInputDevice());
    SimPaper paper = new SimPaper("images/authoring/doc33.jpg");
    paper.setDocument("02");
    paper.setPage(1);
    listener.setSimPaper(paper);
    paper.addMouseEventListener(listener);
    ActiveComponentClientsTest.Capture browser = new ActiveComponentClientsTest.Capture(
        Browser.class);

    mouse(paper, MouseEvent.MOUSE_CLICKED, 100, 100);
    mouse(paper, MouseEvent.MOUSE_PRESSED, 50, 200);
    mouse(paper, MouseEvent.MOUSE_DRAGGED, 70, 200);
    mouse(paper, MouseEvent.MOUSE_RELEASED, 70, 200);

    assertEquals(Arrays.asList(SEARCH + "document=02&page=1&x=100&y=100", SEARCH
        + "document=02&page=1&x=70&y=200"), browser.messages);
    assertEquals(Color.BLUE.getRGB(), paper.getImage().getRGB(60, 200));
    assertEquals(Color.WHITE.getRGB(), paper.getImage().getRGB(60, 201));
  }

  private static void mouse(SimPaper paper, int id, int x, int y) {
    paper.dispatchEvent(new MouseEvent(paper, id, System.currentTimeMillis(), 0, x, y, 1, false,
        MouseEvent.BUTTON1));
  }
}
