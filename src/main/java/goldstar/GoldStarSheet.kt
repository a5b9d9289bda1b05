package goldstar

import app.message.model.MessageImage

/**
 * The gold star sheet that MessageListView.showGoldStarSheet opens. The code names only its Logo
 * type, so only that is written.
 */
class GoldStarSheet {
    /** The picture at the top of the sheet: the award theme's badge image, if it has one. */
    class Logo(val badgeImage: MessageImage?)
}
