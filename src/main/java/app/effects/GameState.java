package app.effects;

import com.google.android.gms.ads.internal.client.zzq;

/**
 * The two constructors order their arguments differently: (type, count, score) and (type, score,
 * count, ignored).
 */
public class GameState {
    public int count;
    public int score;
    public int type;

    public GameState(int a, int count_p, int b) {
        this.type = a;
        this.count = count_p;
        this.score = b;
    }

    public boolean isSpecial() {
        return type == 3;
    }

    public GameState(int a, int b, int c, boolean ignored) {
        this.type = a;
        this.score = b;
        this.count = c;
    }

    /**
     * Flags are checked in order zzd, zzi, zzh, and the first true one gives type 3, 2 or 0.
     * Otherwise type is 1, with zzf_2 and zzc.
     */
    public static GameState fromRequest(zzq request) {
        if (request.zzd) {
            return new GameState(3, 0, 0);
        }
        if (request.zzi) {
            return new GameState(2, 0, 0);
        }
        if (request.zzh) {
            return new GameState(0, 0, 0);
        }
        int count = request.zzf_2;
        int score = request.zzc;
        return new GameState(1, count, score);
    }

    public GameState() {
        this.type = 0;
        this.score = 0;
        this.count = 0;
    }
}
