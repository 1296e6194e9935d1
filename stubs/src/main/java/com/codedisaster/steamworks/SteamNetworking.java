// Stand-in for the Steam library class com.codedisaster.steamworks.SteamNetworking: P2P packets are files in the receiver's inbox of the
// shared stand-in folder. Packets from a user without a session wait until it is accepted
// (onP2PSessionRequest asks); sending to a user opens the session with them.
package com.codedisaster.steamworks;

import java.io.IOException;
import java.nio.ByteBuffer;

public class SteamNetworking {
    public enum P2PSend { Unreliable, UnreliableNoDelay, Reliable, ReliableWithBuffering }

    public enum P2PSessionError { None, NotRunningApp, NoRightsToApp, DestinationNotLoggedOn, Timeout }

    private final SteamNetworkingCallback callback;

    public SteamNetworking(SteamNetworkingCallback callback) {
        this.callback = callback;
        StandIn.networkingCallbacks.add(callback);
    }

    public void dispose() {
        StandIn.networkingCallbacks.remove(callback);
    }

    /** Sends the bytes from data's position to its limit. */
    public boolean sendP2PPacket(SteamID steamIDRemote, ByteBuffer data, P2PSend sendType, int channel) throws SteamException {
        byte[] bytes = new byte[data.remaining()];
        data.duplicate().get(bytes);
        return StandIn.send(steamIDRemote, bytes, channel);
    }

    /** Size of the next packet waiting on the channel, 0 when none. */
    public int isP2PPacketAvailable(int channel) {
        return StandIn.available(channel);
    }

    /**
     * Copies the next packet into dest from its position (the limit is set to its end), sets
     * steamIDRemote to the sender and returns the packet's size.
     */
    public int readP2PPacket(SteamID steamIDRemote, ByteBuffer dest, int channel) throws SteamException {
        try {
            return StandIn.read(steamIDRemote, dest, channel);
        } catch (IOException e) {
            throw new SteamException("Could not read a packet", e);
        }
    }

    public boolean acceptP2PSessionWithUser(SteamID steamIDRemote) {
        StandIn.accept(steamIDRemote);
        return true;
    }

    public boolean closeP2PSessionWithUser(SteamID steamIDRemote) {
        StandIn.close(steamIDRemote);
        return true;
    }
}
