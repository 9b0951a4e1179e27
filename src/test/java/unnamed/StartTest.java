package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class StartTest {
    @Test
    public void reachesTheTitleScreenWithEveryScreenMade() throws Exception {
        MainMidlet midlet = Phone.start();
        assertSame(midlet.menuCanvas, midlet.display.getCurrent());
        assertNotNull(midlet.gameCanvas);
        assertNotNull(midlet.instructionsCanvas);
        assertNotNull(midlet.optionsList);
        assertNotNull(midlet.newGameList);
    }
}
