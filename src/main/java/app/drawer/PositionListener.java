/*
 * Package-private callback that receives an integer position whenever it changes.
 */
package app.drawer;

interface PositionListener {

    void onPositionChanged(int position);
}
