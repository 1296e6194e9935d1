// Part of the Steam stand-in (the Steam library has no such class): the shared folder that the copies of
// the program on this machine use in place of Steam's servers. Layout:
//   users/<account>.name   persona name      users/<account>.alive   touched while running
//   lobbies/<lobby>.properties   owner, type, limit, joinable, members, data.<key>
//   p2p/<account>/<millis>-<from>-<seq>-<channel>.pkt   packets waiting for that user
//   invites/<persona name>   a lobby number: an invite to that lobby, accepted in the overlay of that user's copy
// Every change holds the folder's lock (.lock) and writes a new file then renames it, so a reader
// never sees half a file. Callbacks are queued and run from SteamAPI.runCallbacks().
package com.codedisaster.steamworks;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

final class StandIn {
    static final long USER_BASE = 0x0110000100000000L;
    static final long LOBBY_BASE = 0x0186000000000000L;
    private static final long STALE_MILLIS = 10000;
    private static final String DATA = "data.";

    static File dir;
    static SteamID self;
    static String personaName;

    static final List<SteamMatchmakingCallback> matchmakingCallbacks = new CopyOnWriteArrayList<>();
    static final List<SteamNetworkingCallback> networkingCallbacks = new CopyOnWriteArrayList<>();
    static final List<SteamFriendsCallback> friendsCallbacks = new CopyOnWriteArrayList<>();
    static final List<SteamUtilsCallback> utilsCallbacks = new CopyOnWriteArrayList<>();
    private static final ConcurrentLinkedQueue<Runnable> pending = new ConcurrentLinkedQueue<>();

    // lobbies this copy is in -> members (and data) as last seen
    private static final Map<Long, List<Integer>> joined = new HashMap<>();
    private static final Map<Long, String> joinedData = new HashMap<>();
    // users whose packets are let through (accepted, or sent to), and those already announced
    private static final Set<Integer> sessions = new HashSet<>();
    private static final Set<Integer> requested = new HashSet<>();
    private static long packetSeq;
    private static long callSeq;
    private static long lastAlive;

    private StandIn() {
    }

    static File configuredDir() {
        String d = System.getProperty("steam.standin.dir");
        if (d == null || d.isEmpty()) {
            d = System.getenv("STEAM_STANDIN_DIR");
        }
        return d == null || d.isEmpty() ? null : new File(d);
    }

    /** This copy's user: an account id from the working folder, so each copy is its own user. */
    static boolean init() {
        File d = configuredDir();
        if (d == null) {
            return false;
        }
        dir = d.getAbsoluteFile();
        new File(dir, "users").mkdirs();
        new File(dir, "lobbies").mkdirs();
        File work = new File(System.getProperty("user.dir")).getAbsoluteFile();
        // Steam takes the account ID from the signed-in account. Here it comes from the working
        // folder's path: its hash is masked to 30 bits and then 1 is added. So copies started from
        // the same folder act as the same user, and copies in different folders act as different
        // users.
        int account = (work.getPath().hashCode() & 0x3fffffff) + 1;
        self = new SteamID(USER_BASE + account);
        // In Steam the persona name belongs to the account. Here it is the steam.standin.name
        // property, or the working folder's name when that property is unset.
        personaName = System.getProperty("steam.standin.name", work.getName());
        try {
            writeText(new File(dir, "users/" + account + ".name"), personaName);
            deleteAll(inbox(account));
            inbox(account).mkdirs();
        } catch (IOException e) {
            throw new IllegalStateException("Steam stand-in folder " + dir + " is not usable", e);
        }
        touchAlive(true);
        Runtime.getRuntime().addShutdownHook(new Thread(StandIn::leaveAll, "Steam stand-in shutdown"));
        return true;
    }

    static synchronized SteamAPICall newCall() {
        return new SteamAPICall(++callSeq);
    }

    static void post(Runnable callback) {
        pending.add(callback);
    }

    // ---- folder lock and files ---------------------------------------------------------------

    static synchronized <T> T locked(Callable<T> body) {
        try (RandomAccessFile raf = new RandomAccessFile(new File(dir, ".lock"), "rw");
             FileChannel ch = raf.getChannel();
             FileLock lock = ch.lock()) {
            return body.call();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("Steam stand-in folder error", e);
        }
    }

    private static void writeText(File f, String text) throws IOException {
        writeBytes(f, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void writeBytes(File f, byte[] bytes) throws IOException {
        File tmp = new File(f.getParentFile(), ".tmp-" + self.getAccountID() + "-" + f.getName());
        try (OutputStream out = new FileOutputStream(tmp)) {
            out.write(bytes);
        }
        Files.move(tmp.toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    private static void deleteAll(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteAll(c);
            }
        }
        f.delete();
    }

    static String userName(int account) {
        try {
            return new String(Files.readAllBytes(new File(dir, "users/" + account + ".name").toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    private static void touchAlive(boolean force) {
        long now = System.currentTimeMillis();
        if (!force && now - lastAlive < 1000) {
            return;
        }
        lastAlive = now;
        File f = new File(dir, "users/" + self.getAccountID() + ".alive");
        try {
            if (!f.exists()) {
                writeText(f, "");
            }
            f.setLastModified(now);
        } catch (IOException e) {
            // retried on the next frame
        }
    }

    private static boolean isAlive(int account) {
        if (account == self.getAccountID()) {
            return true;
        }
        File f = new File(dir, "users/" + account + ".alive");
        // Steam's servers report when a member drops out. Here another user counts as gone once
        // its alive file is missing or older than STALE_MILLIS (10 s). Each copy refreshes its own
        // file from runCallbacks at most once a second.
        return f.exists() && System.currentTimeMillis() - f.lastModified() < STALE_MILLIS;
    }

    // ---- lobbies -----------------------------------------------------------------------------

    private static File lobbyFile(long lobby) {
        return new File(dir, "lobbies/" + lobby + ".properties");
    }

    static Properties readLobby(long lobby) {
        File f = lobbyFile(lobby);
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(f)) {
            p.load(in);
            return p;
        } catch (IOException e) {
            return null;
        }
    }

    private static void writeLobby(long lobby, Properties p) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        p.store(out, null);
        writeBytes(lobbyFile(lobby), out.toByteArray());
    }

    static List<Integer> members(Properties p) {
        List<Integer> out = new ArrayList<>();
        for (String s : p.getProperty("members", "").split(",")) {
            if (!s.isEmpty()) {
                out.add(Integer.parseInt(s));
            }
        }
        return out;
    }

    private static void setMembers(Properties p, List<Integer> members) {
        StringBuilder sb = new StringBuilder();
        for (Integer m : members) {
            sb.append(sb.length() == 0 ? "" : ",").append(m);
        }
        p.setProperty("members", sb.toString());
    }

    static SteamID user(int account) {
        return new SteamID(USER_BASE + account);
    }

    static SteamID createLobby(final SteamMatchmaking.LobbyType type, final int maxMembers) {
        return locked(() -> {
            File counter = new File(dir, "lobbies/next");
            long n = 1;
            if (counter.exists()) {
                n = Long.parseLong(new String(Files.readAllBytes(counter.toPath()), StandardCharsets.UTF_8).trim());
            }
            writeText(counter, Long.toString(n + 1));
            // Lobby IDs are not issued by Steam. They are LOBBY_BASE plus a counter stored in
            // lobbies/next, which starts at 1, so the first lobby is LOBBY_BASE + 1.
            long lobby = LOBBY_BASE + n;
            Properties p = new Properties();
            p.setProperty("owner", Integer.toString(self.getAccountID()));
            p.setProperty("type", type.name());
            p.setProperty("limit", Integer.toString(maxMembers));
            p.setProperty("joinable", "true");
            setMembers(p, new ArrayList<>(Arrays.asList(self.getAccountID())));
            writeLobby(lobby, p);
            joined.put(lobby, members(p));
            joinedData.put(lobby, dataOf(p));
            return new SteamID(lobby);
        });
    }

    static SteamMatchmaking.ChatRoomEnterResponse joinLobby(final long lobby) {
        return locked(() -> {
            Properties p = readLobby(lobby);
            if (p == null) {
                return SteamMatchmaking.ChatRoomEnterResponse.DoesntExist;
            }
            List<Integer> m = members(p);
            if (!m.contains(self.getAccountID())) {
                if (!Boolean.parseBoolean(p.getProperty("joinable", "true"))) {
                    return SteamMatchmaking.ChatRoomEnterResponse.NotAllowed;
                }
                if (m.size() >= Integer.parseInt(p.getProperty("limit", "0"))) {
                    return SteamMatchmaking.ChatRoomEnterResponse.Full;
                }
                m.add(self.getAccountID());
                setMembers(p, m);
                writeLobby(lobby, p);
            }
            joined.put(lobby, m);
            joinedData.put(lobby, dataOf(p));
            return SteamMatchmaking.ChatRoomEnterResponse.Success;
        });
    }

    static void leaveLobby(final long lobby) {
        locked(() -> {
            joined.remove(lobby);
            joinedData.remove(lobby);
            removeMember(lobby, self.getAccountID());
            return null;
        });
    }

    private static void leaveAll() {
        if (dir == null) {
            return;
        }
        try {
            locked(() -> {
                for (Long lobby : new ArrayList<>(joined.keySet())) {
                    removeMember(lobby, self.getAccountID());
                }
                joined.clear();
                return null;
            });
        } catch (RuntimeException e) {
            // the others drop this user once its alive file is stale
        }
    }

    // The last one out deletes the lobby; an owner who leaves hands it to the first member left.
    private static Properties removeMember(long lobby, int account) throws IOException {
        Properties p = readLobby(lobby);
        if (p == null) {
            return null;
        }
        List<Integer> m = members(p);
        m.remove(Integer.valueOf(account));
        if (m.isEmpty()) {
            // Here the last member leaving deletes the lobby file at once. listLobbies also
            // deletes any lobby whose members have all gone stale.
            lobbyFile(lobby).delete();
            return null;
        }
        setMembers(p, m);
        if (p.getProperty("owner", "").equals(Integer.toString(account))) {
            p.setProperty("owner", Integer.toString(m.get(0)));
        }
        writeLobby(lobby, p);
        return p;
    }

    /** Changes one lobby property (as the owner only, as Steam allows). */
    static boolean setLobbyProperty(final long lobby, final String key, final String value) {
        return locked(() -> {
            Properties p = readLobby(lobby);
            if (p == null || !p.getProperty("owner", "").equals(Integer.toString(self.getAccountID()))) {
                return false;
            }
            if (value == null) {
                p.remove(key);
            } else {
                p.setProperty(key, value);
            }
            writeLobby(lobby, p);
            return true;
        });
    }

    static String lobbyData(long lobby, String key) {
        Properties p = readLobby(lobby);
        return p == null ? "" : p.getProperty(DATA + key, "");
    }

    static boolean setLobbyData(long lobby, String key, String value) {
        return setLobbyProperty(lobby, DATA + key, value);
    }

    private static String dataOf(Properties p) {
        TreeMap<String, String> data = new TreeMap<>();
        for (String k : p.stringPropertyNames()) {
            if (k.startsWith(DATA)) {
                data.put(k, p.getProperty(k));
            }
        }
        return data.toString();
    }

    /** Public, joinable lobbies whose data match every filter; a lobby whose members all stopped is removed. */
    static List<SteamID> listLobbies(final List<String[]> filters) {
        return locked(() -> {
            List<SteamID> out = new ArrayList<>();
            File[] files = new File(dir, "lobbies").listFiles();
            if (files == null) {
                return out;
            }
            Arrays.sort(files);
            for (File f : files) {
                if (!f.getName().endsWith(".properties") || f.getName().startsWith(".")) {
                    continue;
                }
                long lobby = Long.parseLong(f.getName().substring(0, f.getName().indexOf('.')));
                Properties p = readLobby(lobby);
                if (p == null) {
                    continue;
                }
                boolean anyAlive = false;
                for (Integer m : members(p)) {
                    anyAlive |= isAlive(m);
                }
                if (!anyAlive) {
                    f.delete();
                    continue;
                }
                // Only Public lobbies whose joinable flag is true are listed. Full lobbies are
                // still listed, and joinLobby then answers Full.
                if (!p.getProperty("type", "").equals(SteamMatchmaking.LobbyType.Public.name())
                        || !Boolean.parseBoolean(p.getProperty("joinable", "true"))) {
                    continue;
                }
                boolean match = true;
                for (String[] filter : filters) {
                    String v = p.getProperty(DATA + filter[0], "");
                    boolean equal = v.equals(filter[1]);
                    // Steam's lobby filters include less-than and greater-than comparisons. Here
                    // every filter compares strings: NotEqual is honoured, and any other
                    // comparison acts as equality.
                    match &= filter[2].equals(SteamMatchmaking.LobbyComparison.NotEqual.name()) ? !equal : equal;
                }
                if (match) {
                    out.add(new SteamID(lobby));
                }
            }
            return out;
        });
    }

    // ---- P2P ---------------------------------------------------------------------------------

    private static File inbox(int account) {
        return new File(dir, "p2p/" + account);
    }

    static boolean send(final SteamID to, final byte[] data, final int channel) {
        return locked(() -> {
            int target = to.getAccountID();
            File box = inbox(target);
            box.mkdirs();
            String name = String.format("%013d-%d-%010d-%d.pkt", System.currentTimeMillis(), self.getAccountID(), ++packetSeq, channel);
            writeBytes(new File(box, name), data);
            sessions.add(target);
            return true;
        });
    }

    // The oldest waiting packet on this channel from a user with a session.
    private static File nextPacket(int channel) {
        File[] files = inbox(self.getAccountID()).listFiles();
        if (files == null) {
            return null;
        }
        Arrays.sort(files);
        for (File f : files) {
            String[] parts = f.getName().replace(".pkt", "").split("-");
            if (parts.length == 4 && f.getName().endsWith(".pkt") && Integer.parseInt(parts[3]) == channel
                    && sessions.contains(Integer.parseInt(parts[1]))) {
                return f;
            }
        }
        return null;
    }

    static synchronized int available(int channel) {
        File f = nextPacket(channel);
        return f == null ? 0 : (int) f.length();
    }

    /** Reads the next packet into dest (from its position); returns its size, 0 when none. */
    static synchronized int read(SteamID remote, java.nio.ByteBuffer dest, int channel) throws IOException {
        File f = nextPacket(channel);
        if (f == null) {
            return 0;
        }
        byte[] data = Files.readAllBytes(f.toPath());
        // A packet bigger than dest's remaining space is not truncated or dropped. It stays in the
        // inbox and 0 is returned, so available() keeps reporting its size.
        if (data.length > dest.remaining()) {
            return 0;
        }
        f.delete();
        int start = dest.position();
        for (int i = 0; i < data.length; i++) {
            dest.put(start + i, data[i]);
        }
        dest.limit(start + data.length);
        remote.handle = USER_BASE + Integer.parseInt(f.getName().split("-")[1]);
        return data.length;
    }

    static synchronized void accept(SteamID user) {
        sessions.add(user.getAccountID());
    }

    static synchronized void close(SteamID user) {
        sessions.remove(user.getAccountID());
        requested.remove(user.getAccountID());
    }

    // ---- callbacks ---------------------------------------------------------------------------

    /** Looks at the folder for what changed since the last call, then runs the queued callbacks. */
    static void runCallbacks() {
        if (dir == null) {
            return;
        }
        touchAlive(false);
        locked(() -> {
            pollLobbies();
            pollSessions();
            pollInvites();
            return null;
        });
        Runnable r;
        while ((r = pending.poll()) != null) {
            r.run();
        }
    }

    private static void pollLobbies() throws IOException {
        final SteamID me = self;
        for (final Long lobby : new ArrayList<>(joined.keySet())) {
            Properties p = readLobby(lobby);
            if (p == null || !members(p).contains(me.getAccountID())) {
                joined.remove(lobby);
                joinedData.remove(lobby);
                chatUpdate(lobby, me, SteamMatchmaking.ChatMemberStateChange.Disconnected);
                continue;
            }
            List<Integer> dropped = new ArrayList<>();
            for (Integer m : members(p)) {
                if (!isAlive(m)) {
                    dropped.add(m);
                }
            }
            for (Integer m : dropped) {
                p = removeMember(lobby, m);
            }
            List<Integer> now = members(p);
            List<Integer> before = joined.get(lobby);
            for (Integer m : now) {
                if (!before.contains(m)) {
                    chatUpdate(lobby, user(m), SteamMatchmaking.ChatMemberStateChange.Entered);
                }
            }
            for (Integer m : before) {
                if (!now.contains(m)) {
                    chatUpdate(lobby, user(m), dropped.contains(m)
                            ? SteamMatchmaking.ChatMemberStateChange.Disconnected : SteamMatchmaking.ChatMemberStateChange.Left);
                }
            }
            joined.put(lobby, now);
            String data = dataOf(p);
            if (!data.equals(joinedData.get(lobby))) {
                joinedData.put(lobby, data);
                post(() -> {
                    for (SteamMatchmakingCallback c : matchmakingCallbacks) {
                        c.onLobbyDataUpdate(new SteamID(lobby), new SteamID(lobby), true);
                    }
                });
            }
        }
    }

    /** An accepted invite: the join request for its lobby, from the lobby's owner; the invite is used up. */
    private static void pollInvites() throws IOException {
        // Invites are matched by persona name rather than by account. Two copies sharing a name
        // therefore race for the same invite file.
        File f = new File(dir, "invites/" + personaName);
        if (!f.isFile()) {
            return;
        }
        final long lobby = Long.parseLong(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).trim());
        f.delete();
        Properties p = readLobby(lobby);
        // The request appears to come from the lobby's current owner. If the lobby file is gone,
        // the friend is user(0).
        final SteamID friend = user(p == null ? 0 : Integer.parseInt(p.getProperty("owner")));
        post(() -> {
            for (SteamFriendsCallback c : friendsCallbacks) {
                c.onGameLobbyJoinRequested(new SteamID(lobby), friend);
            }
        });
    }

    private static void chatUpdate(final long lobby, final SteamID member, final SteamMatchmaking.ChatMemberStateChange change) {
        post(() -> {
            for (SteamMatchmakingCallback c : matchmakingCallbacks) {
                c.onLobbyChatUpdate(new SteamID(lobby), member, member, change);
            }
        });
    }

    private static synchronized void pollSessions() {
        File[] files = inbox(self.getAccountID()).listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            String[] parts = f.getName().split("-");
            if (!f.getName().endsWith(".pkt") || parts.length != 4) {
                continue;
            }
            final int from = Integer.parseInt(parts[1]);
            // Each sender is announced once. The announcement can repeat only after close() clears
            // it from requested.
            if (!sessions.contains(from) && requested.add(from)) {
                post(() -> {
                    for (SteamNetworkingCallback c : networkingCallbacks) {
                        c.onP2PSessionRequest(user(from));
                    }
                });
            }
        }
    }
}
