// Stand-in for the Say the Spire mod's sayTheSpire.map.BaseRoomNode (plain, only the members lorbeDex uses): a map node
// as the screen reader describes it, with tags such as the room kind.
package sayTheSpire.map;

import com.megacrit.cardcrawl.map.MapRoomNode;

import java.util.HashSet;

public class BaseRoomNode {
    private final MapRoomNode node;

    public BaseRoomNode(MapRoomNode node) {
        this.node = node;
    }

    public MapRoomNode getGameNode() {
        return node;
    }

    /** The room's symbol, and "visited" once the node was taken. */
    public HashSet<String> getTags() {
        HashSet<String> tags = new HashSet<>();
        if (node.getRoom() != null) {
            tags.add(node.getRoomSymbol(true));
        }
        if (node.taken) {
            tags.add("visited");
        }
        return tags;
    }
}
