/*
 * Small mutable record of three ints whose meaning is set by its users. ChoiceAdapter reads count
 * as the odd cell's index, score as that cell's color, and type as the color of every other cell.
 */
package app.effects;

import com.google.android.gms.ads.internal.client.zzq;

public class GameState {
    public int count;
    public int score;
    public int type;

    public GameState(int type, int count, int score) {
        this.type = type;
        this.count = count;
        this.score = score;
    }

    public boolean isSpecial() {
        return type == 3;
    }

    /**
     * This constructor takes score before count, the reverse of the three-argument constructor.
     * The boolean is ignored.
     */
    public GameState(int type, int score, int count, boolean ignored) {
        this.type = type;
        this.score = score;
        this.count = count;
    }

    public static GameState fromRequest(zzq request) {
        // The flags are tested in this order and the first one set wins. Only when none is set are
        // zzf_2 and zzc copied into count and score.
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
