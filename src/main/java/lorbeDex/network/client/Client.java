package lorbeDex.network.client;

import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;

import lorbeDex.LorbeDexMod;
import lorbeDex.network.AbstractMessageReactor;
import lorbeDex.network.heartbeat.HeartbeatManager;
import lorbeDex.network.objets.PlayerGroup;
import lorbeDex.network.objets.settings.GameSettings;
import lorbeDex.network.server.ServerObjectAnalyzer;
import lorbeDex.util.NetworkObject;
import lorbeDex.util.SpireHelper;
import lorbeDex.util.SpireLogger;
import lorbeDex.util.SpireVariables;

public class Client extends Thread
{
    public Socket socket;

    public ObjectOutputStream out;
    public ObjectInputStream in;

    public HeartbeatManager heartbeatManager;

    public boolean continueMode;
    public boolean noMainMenuWhenDisconnect = false;

    public ClientData data;
    public PlayerGroup playerGroup;

    public boolean terminate = false;

    public Client(GameSettings preloadedSettings, String port) {
        LorbeDexMod.isConnected = true;
        try
        {
            data = new ClientData(preloadedSettings);

            continueMode = false;
            socket = new Socket();
            socket.connect(new InetSocketAddress(LorbeDexMod.IP, Integer.parseInt(port)), 5000);

            out = new ObjectOutputStream(socket.getOutputStream());
            in = new ObjectInputStream(socket.getInputStream());

            playerGroup = new PlayerGroup(data.settings.playerMax);

            heartbeatManager = new HeartbeatManager();
            this.start();
        }
        catch (IOException e) {
            LorbeDexMod.isConnected = false;
        }
        LorbeDexMod.isHost = false;
    }

    public Client(boolean continueMode)
    {
        LorbeDexMod.isConnected = true;
        try
        {
            if(!continueMode)
            {
                data = new ClientData();
            }
            else{
                data = ClientData.Load();
            }

            this.continueMode = continueMode;
            socket = new Socket();
            socket.connect(new InetSocketAddress(LorbeDexMod.IP, Integer.parseInt(LorbeDexMod.ConnectPort)), 5000);

            out = new ObjectOutputStream(socket.getOutputStream());
            in = new ObjectInputStream(socket.getInputStream());

            playerGroup = new PlayerGroup(data.settings.playerMax);

            heartbeatManager = new HeartbeatManager();
            this.start();
        }
        catch (IOException e){
            LorbeDexMod.isConnected = false;
        }
        LorbeDexMod.isHost = false;
    }

    public void run() {
        while (!terminate) {
            try
            {
                Object received;
                synchronized(in)
                {
                    received = this.in.readObject();
                }
                if (received != null)
                {
                    if(!SpireVariables.doNotReceiveMessages){
                        if (received instanceof NetworkObject)
                        {
                            ClientObjectAnalyzer.AnalyzeMessage((NetworkObject)received);
                            heartbeatManager.HearbeatReceived();
                        }
                    }
                }
            }
            catch (EOFException | ClassCastException | NullPointerException ee) { }
            catch(SocketException se) {
                SpireLogger.Log("Disconnected. Returning to main menu.");
                ReturnToMainMenu(this.noMainMenuWhenDisconnect);
            }
            catch (Exception e) {
                SpireLogger.LogClient("Something went wrong and the received message could not be read. Localized error message: " + e.getLocalizedMessage());
                SpireLogger.LogClient("Clean Error Message: " + e);
                SpireLogger.LogClient("Stacktrace: ");
                e.printStackTrace();
            }
        }
    }

    public void SendMessage(NetworkObject obj){
        if(SpireVariables.doNotSendMessages) return;

        if(!obj.request.equals("heartbeat")){
            heartbeatManager.HeartbeatSent();
        }

        synchronized(out) {
            try {
                out.writeObject(obj);
                out.flush();
                out.reset();
            }
            catch (IOException e) { }
        }
    }

    public void sendMessageToAll(NetworkObject object) {
        SendMessage(new NetworkObject("broadcast", object));
    }

    public static void ReturnToMainMenu(boolean noMainMenuWhenDisconnect)
    {
        SpireHelper.Disconnect();
        if(!noMainMenuWhenDisconnect) SpireHelper.GoBackToMainMenuAnims();
    }

    public static void RegisterReactor(AbstractMessageReactor reactor)
    {
        ServerObjectAnalyzer.reactors.add(reactor);
    }
}
