package la.shanggou.live.proto.gateway;

import com.dravavik.live.tv.model.DialogButtonModel;
import com.dravavik.live.tv.model.DialogConfig;

import java.util.List;

/**
 * A gateway message: the server asks the app to show a dialog with a title, a text and up to two
 * buttons.
 */
public class DialogNotify {
    public DialogConfig config;
    public List<DialogButtonModel> buttons;
}
