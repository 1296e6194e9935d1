/*
 * Queues outgoing network objects for one server client and sends them from an endless polling
 * loop, at most one object every 70 ms. Other threads add objects through AddToQueue. While a send
 * is marked in progress, new objects go to prequeue, which PurgeDuplicates appends to queue before
 * it drops repeated objects.
 */
package lorbeDex.network.server;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import lorbeDex.util.NetworkObject;
import lorbeDex.util.SpireLogger;

public class ServerMessageQueue implements Runnable {

    public List<NetworkObject> prequeue = new ArrayList<>();
    public List<NetworkObject> queue = new ArrayList<>();
    public Server.ServerClient client;

    public ServerMessageQueue(Server.ServerClient sClient){
        this.client = sClient;
    }

    /**
     * While set, AddToQueue puts new objects in prequeue; they are merged into queue before the
     * next send. It is set, and the merge done, under this queue's lock, which AddToQueue takes.
     */
    public volatile boolean editingQueue = false;

    public synchronized void AddToQueue(NetworkObject obj){
        if (editingQueue)
            prequeue.add(obj);
        else
            queue.add(obj);
    }

    public void Start(){
        while(true) {
            if (queue.size() > 0 || prequeue.size() > 0) {
                PurgeDuplicates();
                if (queue.size() > 0){
                    // Setting the flag under the lock means AddToQueue, which takes the same lock,
                    // puts new objects in prequeue until the flag is cleared.
                    synchronized (this) { editingQueue = true; }
                    client.SendMessage(queue.get(0));
                    queue.remove(0);
                    editingQueue = false;
                }
            }
            try {
                // An interrupt is ignored, so the loop keeps polling.
                Thread.sleep(70);
            }
            catch (InterruptedException e){
                //Nothing to fill here
            }
        }
    }

    public synchronized void PurgeDuplicates(){
        if (prequeue.size() > 0) {
            SpireLogger.LogClient("Merging queues!");
            this.editingQueue = true;
            queue.addAll(prequeue);
            this.editingQueue = false;
            this.prequeue = new ArrayList<>();
        }
        editingQueue = true;
        SpireLogger.LogServer("Purging duplicates");
        // Each object is compared with every entry that has an equal request and senderID. A match
        // at another index removes the current, earlier copy and restarts the scan from the head,
        // so the last copy survives. Example: [A, B, A2] with A and A2 equal drops A at index 0
        // and leaves [B, A2].
        Iterator<NetworkObject> iterator = queue.listIterator();
        int outerIndex = 0;
        while (iterator.hasNext())
        {
            int innerIndex = 0;
            NetworkObject obj = iterator.next();
            Iterator<NetworkObject> iterator2 = queue.listIterator();
            while (iterator2.hasNext()){
                NetworkObject obj2 = iterator2.next();
                SpireLogger.LogServer("Comparing: " + obj.request + " - " + outerIndex + " - " + obj2.request + " - " + innerIndex);
                if (Objects.equals(obj.request, obj2.request) && Objects.equals(obj.senderID, obj2.senderID)){//Duplicate
                    if (outerIndex != innerIndex){
                        SpireLogger.LogServer("Purged - " + obj.request + " - " + outerIndex + " - " + innerIndex);
                        iterator.remove();
                        iterator = queue.listIterator();
                        // Set to -1 so the increment below brings it to 0, matching the fresh
                        // iterator; the break leaves iterator2 before the removal can disturb it.
                        outerIndex = -1;
                        break;
                    }
                }
                innerIndex++;
            }
            outerIndex++;
        }
        editingQueue = false;
    }

    @Override
    public void run() {
        Start();
    }
}
