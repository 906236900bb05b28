// Stand-in for Chat Heads' HeadData: only the members this project calls.
package dzwdz.chat_heads;

public class HeadData {
}
