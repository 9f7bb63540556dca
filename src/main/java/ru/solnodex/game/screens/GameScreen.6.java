package ru.solnodex.game.screens;
import com.badlogic.gdx.Screen;

import java.util.ArrayList;
import ru.solnodex.game.actors.Card;

/**
 * Holds up to four hands: the player and three opponents. Turn order and roles are tracked by the
 * three Kto enums.
 */
public class GameScreen implements Screen {
    ArrayList<Card> arrayKartyPlayer = new ArrayList<Card>();
    ArrayList<Card> arrayKartyOpponent1 = new ArrayList<Card>();
    /**
     * Left null unless assigned elsewhere. Every turn method treats a null list as an empty seat
     * and skips it. An empty but non-null list is still given turns.
     */
    ArrayList<Card> arrayKartyOpponent2;
    ArrayList<Card> arrayKartyOpponent3;
    /**
     * Starts null. Both methods that read it treat null like DRAW or THE_END and produce a null
     * hand.
     */
    KtoHodit ktoHodit;
    KtoBiet ktoBiet;
    KtoVzal ktoVzal;
    /**
     * Stays null when ktoHodit is DRAW, THE_END or null, or when every seat is skipped. Check it
     * for null before use.
     */
    ArrayList<Card> finalArrayKartyKtoHodit = null;
    ArrayList<Card> finalArrayKartyKtoBiet = null;
    /**
     * Set to true whenever the player's hand is picked as mover or beater. Nothing here sets it
     * back to false, so it stays true until cleared elsewhere.
     */
    boolean playerCanMove = false;

    /**
     * EMPTY matches none of the skip checks in setKtoHoditNext, so no seat is excluded from the
     * next move.
     */
    enum KtoVzal {OPPONENT1, OPPONENT2, OPPONENT3, PLAYER, EMPTY}

    enum KtoBiet {OPPONENT1, OPPONENT2, OPPONENT3, PLAYER}

    /**
     * DRAW and THE_END are not branched on anywhere here. Calling the turn methods in either state
     * yields a null hand and leaves ktoHodit unchanged.
     */
    enum KtoHodit {DRAW, OPPONENT1, OPPONENT2, OPPONENT3, PLAYER, THE_END}

    /**
     * Passes the turn clockwise: PLAYER, OPPONENT1, OPPONENT2, OPPONENT3, then back to PLAYER. A
     * seat is skipped if its list is null or it is the one named in ktoVzal. The current seat is
     * tried last, so it moves again only when every other seat is skipped. Example: ktoHodit
     * OPPONENT2, arrayKartyOpponent3 null and ktoVzal PLAYER gives OPPONENT1.
     */
    private void setKtoHoditNext() {
        ArrayList<Card> arrayKartyNext = null;
        // Each branch lists the other three seats in clockwise order, then the current seat last.
        if (ktoHodit == KtoHodit.PLAYER) {
            // ходит слудущий
            if (arrayKartyOpponent1 != null && ktoVzal != KtoVzal.OPPONENT1) {
                ktoHodit = KtoHodit.OPPONENT1;
                arrayKartyNext = arrayKartyOpponent1;
            } else if (arrayKartyOpponent2 != null && ktoVzal != KtoVzal.OPPONENT2) {
                ktoHodit = KtoHodit.OPPONENT2;
                arrayKartyNext = arrayKartyOpponent2;
            } else if (arrayKartyOpponent3 != null && ktoVzal != KtoVzal.OPPONENT3) {
                ktoHodit = KtoHodit.OPPONENT3;
                arrayKartyNext = arrayKartyOpponent3;
            } else if (arrayKartyPlayer != null && ktoVzal != KtoVzal.PLAYER) {
                ktoHodit = KtoHodit.PLAYER;
                arrayKartyNext = arrayKartyPlayer;
                playerCanMove = true;
            }
        } else if (ktoHodit == KtoHodit.OPPONENT1) {
            // ходит следующий
            if (arrayKartyOpponent2 != null && ktoVzal != KtoVzal.OPPONENT2) {
                ktoHodit = KtoHodit.OPPONENT2;
                arrayKartyNext = arrayKartyOpponent2;
            } else if (arrayKartyOpponent3 != null && ktoVzal != KtoVzal.OPPONENT3) {
                ktoHodit = KtoHodit.OPPONENT3;
                arrayKartyNext = arrayKartyOpponent3;
            } else if (arrayKartyPlayer != null && ktoVzal != KtoVzal.PLAYER) {
                ktoHodit = KtoHodit.PLAYER;
                arrayKartyNext = arrayKartyPlayer;
                playerCanMove = true;
            } else if (arrayKartyOpponent1 != null && ktoVzal != KtoVzal.OPPONENT1) {
                ktoHodit = KtoHodit.OPPONENT1;
                arrayKartyNext = arrayKartyOpponent1;
            }
        } else if (ktoHodit == KtoHodit.OPPONENT2) {
            // ходит следующий
            if (arrayKartyOpponent3 != null && ktoVzal != KtoVzal.OPPONENT3) {
                ktoHodit = KtoHodit.OPPONENT3;
                arrayKartyNext = arrayKartyOpponent3;
            } else if (arrayKartyPlayer != null && ktoVzal != KtoVzal.PLAYER) {
                ktoHodit = KtoHodit.PLAYER;
                arrayKartyNext = arrayKartyPlayer;
                playerCanMove = true;
            } else if (arrayKartyOpponent1 != null && ktoVzal != KtoVzal.OPPONENT1) {
                ktoHodit = KtoHodit.OPPONENT1;
                arrayKartyNext = arrayKartyOpponent1;
            } else if (arrayKartyOpponent2 != null && ktoVzal != KtoVzal.OPPONENT2) {
                ktoHodit = KtoHodit.OPPONENT2;
                arrayKartyNext = arrayKartyOpponent2;
            }
        } else if (ktoHodit == KtoHodit.OPPONENT3) {
            // ходит следующий
            if (arrayKartyPlayer != null && ktoVzal != KtoVzal.PLAYER) {
                ktoHodit = KtoHodit.PLAYER;
                arrayKartyNext = arrayKartyPlayer;
                playerCanMove = true;
            } else if (arrayKartyOpponent1 != null && ktoVzal != KtoVzal.OPPONENT1) {
                ktoHodit = KtoHodit.OPPONENT1;
                arrayKartyNext = arrayKartyOpponent1;
            } else if (arrayKartyOpponent2 != null && ktoVzal != KtoVzal.OPPONENT2) {
                ktoHodit = KtoHodit.OPPONENT2;
                arrayKartyNext = arrayKartyOpponent2;
            } else if (arrayKartyOpponent3 != null && ktoVzal != KtoVzal.OPPONENT3) {
                ktoHodit = KtoHodit.OPPONENT3;
                arrayKartyNext = arrayKartyOpponent3;
            }
        }

        if (arrayKartyNext == arrayKartyPlayer) {

        } else if (arrayKartyNext == arrayKartyOpponent1) {

        } else if (arrayKartyNext == arrayKartyOpponent2) {

        } else if (arrayKartyNext == arrayKartyOpponent3) {

        }
        // Written even when no seat qualified, which overwrites any previous hand with null.
        finalArrayKartyKtoHodit = arrayKartyNext;
    }

    /**
     * Picks the seat that beats, going clockwise from ktoHodit (the mover) rather than from the
     * current ktoBiet. Only null lists are skipped here, and ktoVzal is ignored, so a seat that
     * just took can still be chosen to beat.
     */
    private void setKtoBietNext() {
        ArrayList<Card> arrayKartyNext = null;
        // Branches on ktoHodit, so ktoHodit must already name the mover before this is called.
        if (ktoHodit == KtoHodit.PLAYER) {
            // бьёт слудущий
            if (arrayKartyOpponent1 != null) {
                ktoBiet = KtoBiet.OPPONENT1;
                arrayKartyNext = arrayKartyOpponent1;
            } else if (arrayKartyOpponent2 != null) {
                ktoBiet = KtoBiet.OPPONENT2;
                arrayKartyNext = arrayKartyOpponent2;
            } else if (arrayKartyOpponent3 != null) {
                ktoBiet = KtoBiet.OPPONENT3;
                arrayKartyNext = arrayKartyOpponent3;
            } else if (arrayKartyPlayer != null) {
                ktoBiet = KtoBiet.PLAYER;
                arrayKartyNext = arrayKartyPlayer;
                playerCanMove = true;
            } else if (arrayKartyOpponent1 != null) {
                ktoBiet = KtoBiet.OPPONENT1;
                arrayKartyNext = arrayKartyOpponent1;
            }
        } else if (ktoHodit == KtoHodit.OPPONENT1) {
            // бьёт следующий
            if (arrayKartyOpponent2 != null) {
                ktoBiet = KtoBiet.OPPONENT2;
                arrayKartyNext = arrayKartyOpponent2;
            } else if (arrayKartyOpponent3 != null) {
                ktoBiet = KtoBiet.OPPONENT3;
                arrayKartyNext = arrayKartyOpponent3;
            } else if (arrayKartyPlayer != null) {
                ktoBiet = KtoBiet.PLAYER;
                arrayKartyNext = arrayKartyPlayer;
                playerCanMove = true;
            } else if (arrayKartyOpponent1 != null) {
                ktoBiet = KtoBiet.OPPONENT1;
                arrayKartyNext = arrayKartyOpponent1;
            } else if (arrayKartyOpponent2 != null) {
                ktoBiet = KtoBiet.OPPONENT2;
                arrayKartyNext = arrayKartyOpponent2;
            }
        } else if (ktoHodit == KtoHodit.OPPONENT2) {
            // бьёт следующий
            if (arrayKartyOpponent3 != null) {
                ktoBiet = KtoBiet.OPPONENT3;
                arrayKartyNext = arrayKartyOpponent3;
            } else if (arrayKartyPlayer != null) {
                ktoBiet = KtoBiet.PLAYER;
                arrayKartyNext = arrayKartyPlayer;
                playerCanMove = true;
            } else if (arrayKartyOpponent1 != null) {
                ktoBiet = KtoBiet.OPPONENT1;
                arrayKartyNext = arrayKartyOpponent1;
            } else if (arrayKartyOpponent2 != null) {
                ktoBiet = KtoBiet.OPPONENT2;
                arrayKartyNext = arrayKartyOpponent2;
            }
        } else if (ktoHodit == KtoHodit.OPPONENT3) {
            // бьёт следующий
            if (arrayKartyPlayer != null) {
                ktoBiet = KtoBiet.PLAYER;
                arrayKartyNext = arrayKartyPlayer;
                playerCanMove = true;
            } else if (arrayKartyOpponent1 != null) {
                ktoBiet = KtoBiet.OPPONENT1;
                arrayKartyNext = arrayKartyOpponent1;
            } else if (arrayKartyOpponent2 != null) {
                ktoBiet = KtoBiet.OPPONENT2;
                arrayKartyNext = arrayKartyOpponent2;
            } else if (arrayKartyOpponent3 != null) {
                ktoBiet = KtoBiet.OPPONENT3;
                arrayKartyNext = arrayKartyOpponent3;
            } else if (arrayKartyPlayer != null) {
                ktoBiet = KtoBiet.PLAYER;
                arrayKartyNext = arrayKartyPlayer;
                playerCanMove = true;
            }
        }

        if (arrayKartyNext == arrayKartyPlayer) {

        } else if (arrayKartyNext == arrayKartyOpponent1) {

        } else if (arrayKartyNext == arrayKartyOpponent2) {

        } else if (arrayKartyNext == arrayKartyOpponent3) {

        }
        // Null when ktoHodit is DRAW, THE_END or null, or when all four lists are null.
        finalArrayKartyKtoBiet = arrayKartyNext;
    }

    /**
     * Resolves ktoHodit to a hand without advancing it. The named seat keeps the move if its list
     * is non-null. Otherwise the first non-null seat clockwise takes it, and ktoHodit is rewritten
     * to match. ktoVzal is not checked and finalArrayKartyKtoHodit is not written.
     */
    private ArrayList<Card> setKtoHodit() {
        // If ktoHodit is null, DRAW or THE_END, no branch matches and the final else returns null.
        if (ktoHodit == KtoHodit.PLAYER) {
            // ходит игрок
            if (arrayKartyPlayer != null) {
                ktoHodit = KtoHodit.PLAYER;
                playerCanMove = true;
                return arrayKartyPlayer;
            } else if (arrayKartyOpponent1 != null) {
                ktoHodit = KtoHodit.OPPONENT1;
                return arrayKartyOpponent1;
            } else if (arrayKartyOpponent2 != null) {
                ktoHodit = KtoHodit.OPPONENT2;
                return arrayKartyOpponent2;
            } else if (arrayKartyOpponent3 != null) {
                ktoHodit = KtoHodit.OPPONENT3;
                return arrayKartyOpponent3;
            } else if (arrayKartyPlayer != null) {
                ktoHodit = KtoHodit.PLAYER;
                playerCanMove = true;
                return arrayKartyPlayer;
            }
        } else if (ktoHodit == KtoHodit.OPPONENT1) {
            // ходит оппонент1
            if (arrayKartyOpponent1 != null) {
                ktoHodit = KtoHodit.OPPONENT1;
                return arrayKartyOpponent1;
            } else if (arrayKartyOpponent2 != null) {
                ktoHodit = KtoHodit.OPPONENT2;
                return arrayKartyOpponent2;
            } else if (arrayKartyOpponent3 != null) {
                ktoHodit = KtoHodit.OPPONENT3;
                return arrayKartyOpponent3;
            } else if (arrayKartyPlayer != null) {
                ktoHodit = KtoHodit.PLAYER;
                playerCanMove = true;
                return arrayKartyPlayer;
            } else if (arrayKartyOpponent1 != null) {
                ktoHodit = KtoHodit.OPPONENT1;
                return arrayKartyOpponent1;
            }
        } else if (ktoHodit == KtoHodit.OPPONENT2) {
            // ходит оппонент2
            if (arrayKartyOpponent2 != null) {
                ktoHodit = KtoHodit.OPPONENT2;
                return arrayKartyOpponent2;
            } else if (arrayKartyOpponent3 != null) {
                ktoHodit = KtoHodit.OPPONENT3;
                return arrayKartyOpponent3;
            } else if (arrayKartyPlayer != null) {
                ktoHodit = KtoHodit.PLAYER;
                playerCanMove = true;
                return arrayKartyPlayer;
            } else if (arrayKartyOpponent1 != null) {
                ktoHodit = KtoHodit.OPPONENT1;
                return arrayKartyOpponent1;
            } else if (arrayKartyOpponent2 != null) {
                ktoHodit = KtoHodit.OPPONENT2;
                return arrayKartyOpponent2;
            }
        } else if (ktoHodit == KtoHodit.OPPONENT3) {
            // ходит оппонент3
            if (arrayKartyOpponent3 != null) {
                ktoHodit = KtoHodit.OPPONENT3;
                return arrayKartyOpponent3;
            } else if (arrayKartyPlayer != null) {
                ktoHodit = KtoHodit.PLAYER;
                playerCanMove = true;
                return arrayKartyPlayer;
            } else if (arrayKartyOpponent1 != null) {
                ktoHodit = KtoHodit.OPPONENT1;
                return arrayKartyOpponent1;
            } else if (arrayKartyOpponent2 != null) {
                ktoHodit = KtoHodit.OPPONENT2;
                return arrayKartyOpponent2;
            } else if (arrayKartyOpponent3 != null) {
                ktoHodit = KtoHodit.OPPONENT3;
                return arrayKartyOpponent3;
            }
        } else {
            return null;
        }
        // Reached only when all four lists are null; ktoHodit is left as it was.
        return null;
    }

    /**
     * Counterpart of setKtoHodit for ktoBiet: keeps the named seat if its list is non-null, else
     * falls forward clockwise and rewrites ktoBiet.
     */
    private ArrayList<Card> setKtoBiet() {
        if (ktoBiet == KtoBiet.PLAYER) {
            // бьёт игрок
            if (arrayKartyPlayer != null) {
                ktoBiet = KtoBiet.PLAYER;
                playerCanMove = true;
                return arrayKartyPlayer;
            } else if (arrayKartyOpponent1 != null) {
                ktoBiet = KtoBiet.OPPONENT1;
                return arrayKartyOpponent1;
            } else if (arrayKartyOpponent2 != null) {
                ktoBiet = KtoBiet.OPPONENT2;
                return arrayKartyOpponent2;
            } else if (arrayKartyOpponent3 != null) {
                ktoBiet = KtoBiet.OPPONENT3;
                return arrayKartyOpponent3;
            } else if (arrayKartyPlayer != null) {
                ktoBiet = KtoBiet.PLAYER;
                playerCanMove = true;
                return arrayKartyPlayer;
            }
        } else if (ktoBiet == KtoBiet.OPPONENT1) {
            // бьёт оппонент1
            if (arrayKartyOpponent1 != null) {
                ktoBiet = KtoBiet.OPPONENT1;
                return arrayKartyOpponent1;
            } else if (arrayKartyOpponent2 != null) {
                ktoBiet = KtoBiet.OPPONENT2;
                return arrayKartyOpponent2;
            } else if (arrayKartyOpponent3 != null) {
                ktoBiet = KtoBiet.OPPONENT3;
                return arrayKartyOpponent3;
            } else if (arrayKartyPlayer != null) {
                ktoBiet = KtoBiet.PLAYER;
                playerCanMove = true;
                return arrayKartyPlayer;
            } else if (arrayKartyOpponent1 != null) {
                ktoBiet = KtoBiet.OPPONENT1;
                return arrayKartyOpponent1;
            }
        } else if (ktoBiet == KtoBiet.OPPONENT2) {
            System.out.println("check ktoBiet == KtoBiet.OPPONENT2");
            // бьёт оппонент2
            if (arrayKartyOpponent2 != null) {
                ktoBiet = KtoBiet.OPPONENT2;
                return arrayKartyOpponent2;
            } else if (arrayKartyOpponent3 != null) {
                ktoBiet = KtoBiet.OPPONENT3;
                return arrayKartyOpponent3;
            } else if (arrayKartyPlayer != null) {
                ktoBiet = KtoBiet.PLAYER;
                return arrayKartyPlayer;
            } else if (arrayKartyOpponent1 != null) {
                ktoBiet = KtoBiet.OPPONENT1;
                return arrayKartyOpponent1;
            } else if (arrayKartyOpponent2 != null) {
                ktoBiet = KtoBiet.OPPONENT2;
                return arrayKartyOpponent2;
            }
        } else if (ktoBiet == KtoBiet.OPPONENT3) {
            // бьёт оппонент3
            if (arrayKartyOpponent3 != null) {
                ktoBiet = KtoBiet.OPPONENT3;
                return arrayKartyOpponent3;
            } else if (arrayKartyPlayer != null) {
                ktoBiet = KtoBiet.PLAYER;
                return arrayKartyPlayer;
            } else if (arrayKartyOpponent1 != null) {
                ktoBiet = KtoBiet.OPPONENT1;
                return arrayKartyOpponent1;
            } else if (arrayKartyOpponent2 != null) {
                ktoBiet = KtoBiet.OPPONENT2;
                return arrayKartyOpponent2;
            } else if (arrayKartyOpponent3 != null) {
                ktoBiet = KtoBiet.OPPONENT3;
                return arrayKartyOpponent3;
            }
        } else {
            return null;
        }
        // Reached only when all four lists are null, in which case ktoBiet keeps its old value.
        return null;
    }
}
