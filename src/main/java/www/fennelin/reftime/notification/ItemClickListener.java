/*
 * Callback pair: EmojiClick receives a time string, ToMain takes no arguments.
 */
package www.fennelin.reftime.notification;

public interface ItemClickListener {
    void EmojiClick(String Time);
    void ToMain();
}
