package ru.solnodex.game.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;
import ru.solnodex.game.actors.ButtonUser;
import ru.solnodex.game.actors.Card;

public class GameScreen implements Screen {


    enum KtoBiet {
       OPPONENT1, OPPONENT2, OPPONENT3, PLAYER
    }

    enum KtoPodkidivaet {
        OPPONENT1, OPPONENT2, OPPONENT3, PLAYER, EMPTY, NOT_EMPTY, NOBODY
    }

    enum KtoHodit {
        DRAW, OPPONENT1, OPPONENT2, OPPONENT3, PLAYER, THE_END
    }

    KtoBiet ktoBiet;
    KtoPodkidivaet ktoPodkidivaet1;
    KtoHodit ktoHodit;


    /**
     * Compared with vzal. Equal means the defender has already said "беру" this round.
     */
    int switchUserCondition;


    boolean konecIgri;
    ArrayList<Card> finalArrayKartyKtoHodit = null;
    ArrayList<Card> finalArrayKartyKtoBiet = null;
    Card cardHodToTable;
    /**
     * Delay in seconds before switchHod's deferred step.
     */
    float gameSpeed = 0.5f;

    int vzal = 1;

    ArrayList<Card> arrayKartyKoloda = new ArrayList<>();
    ArrayList<Card> arrayKartyPlayer = new ArrayList<>();
    ArrayList<Card> arrayKartyOpponent1 = new ArrayList<>();
    /**
     * Starts null. setKtoPodkidivaet treats a null hand as a seat that is not in play.
     */
    ArrayList<Card> arrayKartyOpponent2;
    ArrayList<Card> arrayKartyOpponent3;
    ArrayList<Card> arrayKartyStol = new ArrayList<>();

    ButtonUser buttonUser;
    boolean playerCanMove = false;
    private Stage stage;


    /**
     * Picks a card from list whose value matches some card on arrayKartyStol, taking the first
     * table card in table order and then the first card in list order. It returns null for a null
     * list and for an empty list. Example: the table holds a 7 and list holds a trump 7 and a
     * plain 7, so the plain 7 is returned while the deck still has cards.
     */
    public Card vibiraemVtorujuKartuSopernik(ArrayList<Card> list) {
        if (list == null) {
            return null;
        }

        boolean vseKozyri = true;
        for (Card card : list) {
            if (!card.trump) {
                vseKozyri = false;
                break;
            }
        }

        // while the deck is not empty, trumps are not thrown in
        if (!vseKozyri && (arrayKartyKoloda == null || arrayKartyKoloda.size() > 0)) {
            for (Card card : arrayKartyStol) {
                for (Card card1 : list) {
                    if (card.value == card1.value && !card1.trump) {
                        return card1;
                    }
                }
            }
            // No fallback to trumps: while the deck has cards and a non-trump is held, only a
            // non-trump match can be returned.
            return null;
        }

        for (Card card : arrayKartyStol) {
            for (Card card1 : list) {
                if (card.value == card1.value) {
                    return card1;
                }
            }
        }
        return null;
    }

    public boolean proverkaMozetBitSopernik() {
        Gdx.app.log("igra", "proverkaMozetBitSopernik()");
        for (int i = 0; i < arrayKartyStol.size(); i++) {
            Card card = arrayKartyStol.get(i);
            if (!card.bitajaKarta) {
                for (int j = 0; j < arrayKartyOpponent1.size(); j++) {
                    Card card1 = arrayKartyOpponent1.get(j);
                    if (card1.suit == card.suit) {
                        int value = card1.value;
                        int value1 = card.value;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True if opponent1 holds a higher card of the same suit as any unbeaten table card. Trumps of
     * another suit are not considered.
     */
    public boolean proverkaMozetBitSopernikOld() {
        Gdx.app.log("igra", "proverkaMozetBitSopernik()");
        boolean mozetBit = false;
        for (int i = 0; i < arrayKartyStol.size(); i++) {
            Card card = arrayKartyStol.get(i);
            if (!card.bitajaKarta) {
                for (int j = 0; j < arrayKartyOpponent1.size(); j++) {
                    Card card1 = arrayKartyOpponent1.get(j);
                    if (card1.suit == card.suit && card1.value > card.value) {
                        mozetBit = true;
                        break;
                    }
                }
            }
        }
        return mozetBit;
    }

    public void bietSopernik(ArrayList<Card> list) {
        Gdx.app.log("igra", "bietSopernik()");
        if (konecIgri) {
            return;
        }

        for (int i = 0; i < arrayKartyStol.size(); i++) {
            Card card = arrayKartyStol.get(i);
            if (!card.bitajaKarta) {
                cardHodToTable = card;
                break;
            }
        }

        // Once switchUserCondition equals vzal, the call does nothing, so the defender cannot beat
        // again in this round.
        if (switchUserCondition != vzal) {
            boolean nechemBit = true;

            // beat with a higher card of the same suit
            for (int i = 0; i < list.size(); i++) {
                Card card = list.get(i);
                // Takes the first suitable card in list order, not the lowest. The card is removed
                // from list before moveToTableBietSopernik, so the hand passed there no longer
                // holds it.
                if (card.suit == cardHodToTable.suit && card.value > cardHodToTable.value) {
                    arrayKartyStol.add(card);
                    card.bitajaKarta = true;
                    cardHodToTable.bitajaKarta = true;
                    setTextOpponent(list, "бьет");
                    list.remove(card);
                    moveToTableBietSopernik(card, cardHodToTable.getX(), cardHodToTable.getY(), list);
                    nechemBit = false;
                    break;
                }
            }

            // otherwise beat with a trump
            if (nechemBit) {
                // 100 is only a starting bound for the minimum. With no trump in list, nothing in
                // the next loop can match, because both clauses need card.trump.
                int minKozyr = 100;
                for (int i = 0; i < list.size(); i++) {
                    Card card = list.get(i);
                    if (card.trump && card.value < minKozyr) {
                        minKozyr = card.value;
                    }
                }
                for (int i = 0; i < list.size(); i++) {
                    Card card = list.get(i);
                    // A trump of the attacked suit only has to be higher. Against any other suit,
                    // only the lowest trump is used. Example: with trumps 8 and 12, only the 8
                    // beats a non-trump attack.
                    if ((card.trump && card.suit == cardHodToTable.suit && card.value > cardHodToTable.value)
                            || (card.trump && card.suit != cardHodToTable.suit && card.value == minKozyr)) {
                        arrayKartyStol.add(card);
                        card.bitajaKarta = true;
                        cardHodToTable.bitajaKarta = true;
                        setTextOpponent(list, "бьет");
                        list.remove(card);
                        moveToTableBietSopernik(card, cardHodToTable.getX(), cardHodToTable.getY(), list);
                        nechemBit = false;
                        break;
                    }
                }
            }

            if (!nechemBit && switchUserCondition != vzal) {
                return;
            }

            // The opponent takes, and the player then gets the pass button and may move again.
            if (ktoHodit == KtoHodit.PLAYER && ktoPodkidivaet1 == KtoPodkidivaet.EMPTY) {
                switchUserCondition = vzal;
                setTextOpponent(list, "беру");
                if (buttonUser != null) {
                    buttonUser.remove();
                }
                buttonUser.knopkaPas();
                stage.addActor(buttonUser);
                playerCanMove = true;
                return;
            }

            setTextOpponent(list, "беру");
            switchUserCondition = vzal;
            // When neither the attacker nor the thrower is the player: EMPTY closes the round
            // through bitoBeforePodkidivaet, and any other value lets vzal(list) run.
            if (ktoHodit != KtoHodit.PLAYER && ktoPodkidivaet1 != KtoPodkidivaet.PLAYER) {
                if (ktoPodkidivaet1 == KtoPodkidivaet.EMPTY) {
                    bitoBeforePodkidivaet();
                    return;
                }
                vzal(list);
                return;
            }
            if (buttonUser != null) {
                buttonUser.remove();
            }
            buttonUser.knopkaPas();
            stage.addActor(buttonUser);
            playerCanMove = true;
        }
    }

    public void bietSopernikJaponskij(ArrayList<Card> list) {
        Gdx.app.log("igra", "bietSopernikJaponskij()");
        if (konecIgri) {
            return;
        }

        for (int i = 0; i < arrayKartyStol.size(); i++) {
            Card card = arrayKartyStol.get(i);
            if (!card.bitajaKarta) {
                cardHodToTable = card;
                break;
            }
        }

        if (switchUserCondition != vzal) {
            boolean nechemBit = true;

            // beat with a higher card of the same suit
            for (int i = 0; i < list.size(); i++) {
                Card card = list.get(i);
                if (card.suit == cardHodToTable.suit && card.value > cardHodToTable.value) {
                    arrayKartyStol.add(card);
                    card.bitajaKarta = true;
                    cardHodToTable.bitajaKarta = true;
                    setTextOpponent(list, "бьет");
                    list.remove(card);
                    moveToTableBietSopernik(card, cardHodToTable.getX(), cardHodToTable.getY(), list);
                    nechemBit = false;
                    break;
                }
            }

            // otherwise beat with a trump, except a card of suit 4
            if (nechemBit) {
                int minKozyr = 100;
                for (int i = 0; i < list.size(); i++) {
                    Card card = list.get(i);
                    if (card.trump && card.value < minKozyr) {
                        minKozyr = card.value;
                    }
                }
                for (int i = 0; i < list.size(); i++) {
                    Card card = list.get(i);
                    // A suit-4 attack can still be beaten by a higher card of suit 4 in the loop
                    // above, but never by a trump of another suit.
                    if ((cardHodToTable.suit != 4 && card.trump && card.suit == cardHodToTable.suit
                            && card.value > cardHodToTable.value)
                            || (cardHodToTable.suit != 4 && card.trump && card.suit != cardHodToTable.suit
                            && card.value == minKozyr)) {
                        arrayKartyStol.add(card);
                        card.bitajaKarta = true;
                        cardHodToTable.bitajaKarta = true;
                        setTextOpponent(list, "бьет");
                        list.remove(card);
                        moveToTableBietSopernik(card, cardHodToTable.getX(), cardHodToTable.getY(), list);
                        nechemBit = false;
                        break;
                    }
                }
            }

            if (!nechemBit && switchUserCondition != vzal) {
                return;
            }

            if (ktoHodit == KtoHodit.PLAYER && ktoPodkidivaet1 == KtoPodkidivaet.EMPTY) {
                switchUserCondition = vzal;
                setTextOpponent(list, "беру");
                if (buttonUser != null) {
                    buttonUser.remove();
                }
                buttonUser.knopkaPas();
                stage.addActor(buttonUser);
                playerCanMove = true;
                return;
            }

            setTextOpponent(list, "беру");
            switchUserCondition = vzal;
            if (ktoHodit != KtoHodit.PLAYER && ktoPodkidivaet1 != KtoPodkidivaet.PLAYER) {
                if (ktoPodkidivaet1 == KtoPodkidivaet.EMPTY) {
                    bitoBeforePodkidivaet();
                    return;
                }
                vzal(list);
                return;
            }
            if (buttonUser != null) {
                buttonUser.remove();
            }
            buttonUser.knopkaPas();
            stage.addActor(buttonUser);
            playerCanMove = true;
        }
    }

    /**
     * Blocks player input at once. The next step runs gameSpeed seconds later inside the stage's
     * act, so it reads the state as it is then, not as it was when scheduled.
     */
    public void switchHod() {

        if (buttonUser != null) {
            buttonUser.remove();
        }
        playerCanMove = false;
        stage.addAction(Actions.sequence(Actions.delay(gameSpeed), Actions.run(new Runnable() {
            @Override
            public void run() {

                // For PLAYER the else branch below does nothing, so only the pass button is shown.
                if (ktoPodkidivaet1 == KtoPodkidivaet.PLAYER) {

                    buttonUser.knopkaPas();
                    stage.addActor(buttonUser);
                    playerCanMove = true;
                    setPodskazkaText("Вы подкидываете");

                }


                if (ktoPodkidivaet1 == KtoPodkidivaet.EMPTY) {
                    if (ktoHodit != KtoHodit.PLAYER) {

                        // The opponent attacks only while countPlayers() returns more than 1.
                        if (countPlayers() > 1) {
                            setTextOpponent(finalArrayKartyKtoHodit, "ходит");
                            try {
                                hodSopernikToTable(finalArrayKartyKtoHodit, finalArrayKartyKtoBiet);
                            } catch (Exception exception) {
                                // ignored
                            }
                        }
                    } else {

                        if (countPlayers() > 1) {

                            System.out.println("Ваш ход 1");
                            setPodskazkaText("Ваш ход");
                        }
                        // Set even when countPlayers() returns 1 or less.
                        playerCanMove = true;
                    }
                } else {
                    if (ktoPodkidivaet1 != KtoPodkidivaet.PLAYER) {
                        try {
                            hodSopernikToTable(finalArrayKartyKtoHodit, finalArrayKartyKtoBiet);
                        } catch (Exception exception) {
                            // ignored
                        }
                    }
                }

            }
        })));
    }



    /**
     * Chooses who throws in after the defender, in seat order PLAYER, OPPONENT1, OPPONENT2,
     * OPPONENT3, then back to PLAYER. A null hand is skipped, but an empty one is not. It sets
     * ktoPodkidivaet1 and returns that hand, and the defender's own hand is never chosen. Example:
     * OPPONENT2 defends and arrayKartyOpponent3 is null, so PLAYER throws in.
     */
    private ArrayList<Card> setKtoPodkidivaet() {

        if (ktoBiet == KtoBiet.PLAYER) {

            if (arrayKartyOpponent1 != null) {
                ktoPodkidivaet1 = KtoPodkidivaet.OPPONENT1;
                return arrayKartyOpponent1;

            } else if (arrayKartyOpponent2 != null) {
                ktoPodkidivaet1 = KtoPodkidivaet.OPPONENT2;
                return arrayKartyOpponent2;
            } else if (arrayKartyOpponent3 != null) {
                ktoPodkidivaet1 = KtoPodkidivaet.OPPONENT3;
                return arrayKartyOpponent3;
            }
        } else if (ktoBiet == KtoBiet.OPPONENT1) {

            if (arrayKartyOpponent2 != null) {
                ktoPodkidivaet1 = KtoPodkidivaet.OPPONENT2;
                return arrayKartyOpponent2;
            } else if (arrayKartyOpponent3 != null) {
                ktoPodkidivaet1 = KtoPodkidivaet.OPPONENT3;
                return arrayKartyOpponent3;
            } else if (arrayKartyPlayer != null) {
                ktoPodkidivaet1 = KtoPodkidivaet.PLAYER;
                return arrayKartyPlayer;
            }
        } else if (ktoBiet == KtoBiet.OPPONENT2) {

            if (arrayKartyOpponent3 != null) {
                ktoPodkidivaet1 = KtoPodkidivaet.OPPONENT3;
                return arrayKartyOpponent3;
            } else if (arrayKartyPlayer != null) {
                ktoPodkidivaet1 = KtoPodkidivaet.PLAYER;
                return arrayKartyPlayer;
            } else if (arrayKartyOpponent1 != null) {
                ktoPodkidivaet1 = KtoPodkidivaet.OPPONENT1;
                return arrayKartyOpponent1;
            }
        } else if (ktoBiet == KtoBiet.OPPONENT3) {
            if (arrayKartyPlayer != null) {
                ktoPodkidivaet1 = KtoPodkidivaet.PLAYER;
                return arrayKartyPlayer;
            } else if (arrayKartyOpponent1 != null) {
                ktoPodkidivaet1 = KtoPodkidivaet.OPPONENT1;
                return arrayKartyOpponent1;
            } else if (arrayKartyOpponent2 != null) {
                ktoPodkidivaet1 = KtoPodkidivaet.OPPONENT2;
                return arrayKartyOpponent2;
            }
        }
        // Reached when ktoBiet is null or every candidate hand is null. In that case
        // ktoPodkidivaet1 keeps its previous value.
        return null;
    }}
