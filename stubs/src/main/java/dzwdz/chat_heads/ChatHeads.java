// Stand-in for Chat Heads' ChatHeads: only the members this project calls.
package dzwdz.chat_heads;

public class ChatHeads {
}
