package ru.solnodex.game.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;

import ru.solnodex.game.MyGame;
import ru.solnodex.game.actors.ButtonUser;
import ru.solnodex.game.actors.Card;
import ru.solnodex.game.actors.CommonActor;
import ru.solnodex.game.utility.MyPreferense;

public class GameScreen implements Screen {
    enum KtoVzal {OPPONENT1, OPPONENT2, OPPONENT3, PLAYER, EMPTY}
    enum KtoBiet {OPPONENT1, OPPONENT2, OPPONENT3, PLAYER;}
    enum KtoHodit {DRAW, OPPONENT1, OPPONENT2, OPPONENT3, PLAYER, THE_END;}
    enum KtoPodkidivaet { OPPONENT1, OPPONENT2, OPPONENT3, PLAYER, EMPTY, NOT_EMPTY, NOBODY;}

    private Stage stage;
    Card cardHodToTable;
    ButtonUser buttonUser, knopkaPerevestiUser, knopkaOtbitUser;

    KtoVzal ktoVzal;
    KtoBiet ktoBiet;
    KtoHodit ktoHodit;
    KtoPodkidivaet ktoPodkidivaet1;

    ArrayList<Card> finalArrayKartyKtoHodit = null;
    ArrayList<Card> finalArrayKartyKtoBiet = null;

    int chejHod, hodSopernik, bietUser, vzal = 1, switchUserCondition;
    ArrayList<Card> arrayKartyPlayer = new ArrayList<>();
    ArrayList<Card> arrayKartyOpponent1 = new ArrayList<>();
    ArrayList<Card> arrayKartyStol = new ArrayList<>();

    ArrayList<Card> arrayKartyOpponent2;

    ArrayList<Card> arrayKartyOpponent3;

    CommonActor hint;
    float sceneWidth;

    boolean konecIgri, perevel, firstCon, playerCanMove = false;

    /**
     * Returns the hand of the next seat after the one named by ktoBiet, in the order PLAYER,
     * OPPONENT1, OPPONENT2, OPPONENT3, wrapping round. A null hand is skipped. Returns null when
     * no later hand exists, so callers treat null as "nobody to pass to".
     */
    private ArrayList<Card> checkKomuPerevodit() {
        if (ktoBiet == KtoBiet.PLAYER) {
            if (arrayKartyOpponent1 != null) {
                return arrayKartyOpponent1;
            } else if (arrayKartyOpponent2 != null) {
                return arrayKartyOpponent2;
            } else if (arrayKartyOpponent3 != null) {
                return arrayKartyOpponent3;
            }
        } else if (ktoBiet == KtoBiet.OPPONENT1) {
            if (arrayKartyOpponent2 != null) {
                return arrayKartyOpponent2;
            } else if (arrayKartyOpponent3 != null) {
                return arrayKartyOpponent3;
            } else if (arrayKartyPlayer != null) {
                return arrayKartyPlayer;
            }
        } else if (ktoBiet == KtoBiet.OPPONENT2) {
            if (arrayKartyOpponent3 != null) {
                return arrayKartyOpponent3;
            } else if (arrayKartyPlayer != null) {
                return arrayKartyPlayer;
            } else if (arrayKartyOpponent1 != null) {
                return arrayKartyOpponent1;
            } else if (arrayKartyOpponent2 != null) {
                return arrayKartyOpponent2;
            }
        } else if (ktoBiet == KtoBiet.OPPONENT3) {
            if (arrayKartyPlayer != null) {
                return arrayKartyPlayer;
            } else if (arrayKartyOpponent1 != null) {
                return arrayKartyOpponent1;
            } else if (arrayKartyOpponent2 != null) {
                return arrayKartyOpponent2;
            } else if (arrayKartyOpponent3 != null) {
                return arrayKartyOpponent3;
            }
        }
        return null;
    }


    /**
     * The current defender becomes the leader. The next non-null hand in the same seat order as
     * checkKomuPerevodit becomes the defender. If every other hand is null, the leader is also set
     * as the defender.
     */
    private void setAfterPerevodit() {
        if (ktoBiet == KtoBiet.PLAYER) {
            ktoHodit = KtoHodit.PLAYER;
            finalArrayKartyKtoHodit = arrayKartyPlayer;
            if (arrayKartyOpponent1 != null) {
                ktoBiet = KtoBiet.OPPONENT1;
                finalArrayKartyKtoBiet = arrayKartyOpponent1;
            } else if (arrayKartyOpponent2 != null) {
                ktoBiet = KtoBiet.OPPONENT2;
                finalArrayKartyKtoBiet = arrayKartyOpponent2;
            } else if (arrayKartyOpponent3 != null) {
                ktoBiet = KtoBiet.OPPONENT3;
                finalArrayKartyKtoBiet = arrayKartyOpponent3;
            } else if (finalArrayKartyKtoHodit != null) {
                ktoBiet = KtoBiet.PLAYER;
                finalArrayKartyKtoBiet = arrayKartyPlayer;
            }
        } else if (ktoBiet == KtoBiet.OPPONENT1) {
            ktoHodit = KtoHodit.OPPONENT1;
            finalArrayKartyKtoHodit = arrayKartyOpponent1;
            if (arrayKartyOpponent2 != null) {
                ktoBiet = KtoBiet.OPPONENT2;
                finalArrayKartyKtoBiet = arrayKartyOpponent2;
            } else if (arrayKartyOpponent3 != null) {
                ktoBiet = KtoBiet.OPPONENT3;
                finalArrayKartyKtoBiet = arrayKartyOpponent3;
            } else if (arrayKartyPlayer != null) {
                ktoBiet = KtoBiet.PLAYER;
                finalArrayKartyKtoBiet = arrayKartyPlayer;
            } else if (finalArrayKartyKtoHodit != null) {
                ktoBiet = KtoBiet.OPPONENT1;
                finalArrayKartyKtoBiet = arrayKartyOpponent1;
            }
        } else if (ktoBiet == KtoBiet.OPPONENT2) {
            ktoHodit = KtoHodit.OPPONENT2;
            finalArrayKartyKtoHodit = arrayKartyOpponent2;
            if (arrayKartyOpponent3 != null) {
                ktoBiet = KtoBiet.OPPONENT3;
                finalArrayKartyKtoBiet = arrayKartyOpponent3;
            } else if (arrayKartyPlayer != null) {
                ktoBiet = KtoBiet.PLAYER;
                finalArrayKartyKtoBiet = arrayKartyPlayer;
            } else if (arrayKartyOpponent1 != null) {
                ktoBiet = KtoBiet.OPPONENT1;
                finalArrayKartyKtoBiet = arrayKartyOpponent1;
            } else if (finalArrayKartyKtoHodit != null) {
                ktoBiet = KtoBiet.OPPONENT2;
                finalArrayKartyKtoBiet = arrayKartyOpponent2;
            }
        } else if (ktoBiet == KtoBiet.OPPONENT3) {
            ktoHodit = KtoHodit.OPPONENT3;
            finalArrayKartyKtoHodit = arrayKartyOpponent3;
            if (arrayKartyPlayer != null) {
                ktoBiet = KtoBiet.PLAYER;
                finalArrayKartyKtoBiet = arrayKartyPlayer;
            } else if (arrayKartyOpponent1 != null) {
                ktoBiet = KtoBiet.OPPONENT1;
                finalArrayKartyKtoBiet = arrayKartyOpponent1;
            } else if (arrayKartyOpponent2 != null) {
                ktoBiet = KtoBiet.OPPONENT2;
                finalArrayKartyKtoBiet = arrayKartyOpponent2;
            } else if (finalArrayKartyKtoHodit != null) {
                ktoBiet = KtoBiet.OPPONENT3;
                finalArrayKartyKtoBiet = arrayKartyOpponent3;
            }
        }
    }

    /**
     * Leads or adds one card for a computer seat. When nothing more can be added, it either passes
     * the turn to the player or closes the round.
     */
    public void hodSopernikToTable(ArrayList<Card> arrayKartyKtoKtoHodit, ArrayList<Card> arrayKartyKtoBiet) {
        perevel = false;
        ktoVzal = KtoVzal.EMPTY;
        Card karta;
        boolean pas = false;

        if (konecIgri)
            return;

        if (arrayKartyKtoBiet == arrayKartyPlayer)
            System.out.println("finalArrayKartyKtoBiet User");
        else if (arrayKartyKtoBiet == arrayKartyOpponent1)
            System.out.println("finalArrayKartyKtoBiet Opponent1");
        else if (arrayKartyKtoBiet == arrayKartyOpponent2)
            System.out.println("finalArrayKartyKtoBiet Opponent2");
        else if (arrayKartyKtoBiet == arrayKartyOpponent3)
            System.out.println("finalArrayKartyKtoBiet Opponent3");

        if (arrayKartyKtoBiet == null) {
            System.out.println("finalArrayKartyKtoBiet == null !!!!!!!!!!!");
            return;
        }

        // The table is empty, so this is a lead. It only happens if the defender still holds
        // cards.
        if (arrayKartyStol.size() == 0 && arrayKartyKtoBiet.size() > 0) {
            karta = vibiraemPervujuKartuSopernik(arrayKartyKtoKtoHodit);
            if (karta != null) {
                cardHodToTable = karta;
                // The card goes onto the table and out of the hand before the animation, so
                // moveToTableHodSopernik sees the hand without it.
                arrayKartyStol.add(karta);
                arrayKartyKtoKtoHodit.remove(karta);
                moveToTableHodSopernik(karta, arrayKartyKtoKtoHodit);
            }
        } else {

            int sizeKartSopernExceptBita = 0;
            // This is the same list as arrayKartyStol, not a copy.
            ArrayList<Card> arrayKartOnTable = arrayKartyStol;

            // Counts cards not yet beaten. The leader may add only while this stays below the
            // defender's hand size. Example: defender holds 3, table has 3 unbeaten, so no more
            // can be added.
            for (Card arrayKartaSoper : arrayKartOnTable) {
                if (!arrayKartaSoper.bitajaKarta) {
                    sizeKartSopernExceptBita++;
                }
            }
            // Counts cards flagged kartaKotorojPosli. The round is capped at 5 of these while
            // firstCon is set and at 6 otherwise.
            int sizeKartOnTableExceptPosli = 0;
            for (Card arrayKartaSoper : arrayKartOnTable) {
                if (arrayKartaSoper.kartaKotorojPosli) {
                    sizeKartOnTableExceptPosli++;
                }
            }
            boolean condition = false;
            if (firstCon) {
                if (sizeKartSopernExceptBita < arrayKartyKtoBiet.size() && arrayKartyKtoBiet.size() > 0 && sizeKartOnTableExceptPosli < 5) {
                    condition = true;
                }

            } else if (sizeKartSopernExceptBita < arrayKartyKtoBiet.size() && arrayKartyKtoBiet.size() > 0 && sizeKartOnTableExceptPosli < 6) {
                condition = true;

            }

            Card karta1 = vibiraemVtorujuKartuSopernik(arrayKartyKtoKtoHodit);

            // While switchUserCondition equals vzal (1), no trump may be added.
            if (switchUserCondition == vzal && (karta1 != null && karta1.trump)) {
                condition =false;

            }

            if (karta1 != null && condition) {
                cardHodToTable = karta1;
                arrayKartyStol.add(karta1);
                arrayKartyKtoKtoHodit.remove(karta1);
                moveToTableHodSopernik(karta1, arrayKartyKtoKtoHodit);
                poradokSopernik(arrayKartyKtoKtoHodit);
            } else {
                // EMPTY sends the round to bitoBeforePodkidivaet. Any other value means cards were
                // already added after the defence.
                if (ktoPodkidivaet1 != KtoPodkidivaet.EMPTY) {
                    if (ktoHodit == KtoHodit.PLAYER) {
                        setTextOpponent(finalArrayKartyKtoHodit, "пас");
                        // The player may still add a card if any card in hand matches the value of
                        // any card on the table. In that case the pass button is shown instead of
                        // ending the round.
                        for (Card arrOpponent : arrayKartyStol) {
                            for (Card arrayKartyPlayerLoc : arrayKartyPlayer) {
                                if (arrOpponent.value == arrayKartyPlayerLoc.value) {
                                    pas = true;
                                }
                            }
                        }
                        if (pas) {
                            if (buttonUser != null) {
                                buttonUser.remove();
                            }
                            buttonUser.knopkaPas();
                            stage.addActor(buttonUser);
                            playerCanMove = true;

                        } else {
                            // When switchUserCondition equals vzal, the defender takes the table.
                            // Otherwise the adding phase is reset to EMPTY before the round is
                            // closed.
                            if (switchUserCondition == vzal)
                            {
                                if (ktoBiet == KtoBiet.PLAYER) {
                                    vzal(arrayKartyPlayer);
                                } else {
                                    vzal(arrayKartyKtoBiet);
                                }
                            } else {
                                ktoPodkidivaet1 = KtoPodkidivaet.EMPTY;
                                bitoAfterPodkidivaet();
                            }
                        }
                    } else {
                        if (switchUserCondition == vzal)
                        {
                            if (ktoBiet == KtoBiet.PLAYER) {
                                vzal(arrayKartyPlayer);
                            } else {
                                vzal(arrayKartyKtoBiet);
                            }
                        } else {
                            ktoPodkidivaet1 = KtoPodkidivaet.EMPTY;
                            bitoAfterPodkidivaet();
                        }
                    }
                } else {
                    bitoBeforePodkidivaet();
                }
            }
        }
    }

    /**
     * Covers the first unbeaten table card with the hint. The hint is sized by the card's scale,
     * sits one z-level above the card and matches its rotation.
     */
    public void sozdaemPodskazku() {
        Card karta;
        for (int i = 0; i < arrayKartyStol.size(); i++) {
            karta = arrayKartyStol.get(i);
            //если карта еще не бита
            if (!karta.bitajaKarta) {
                hint.setPosition(karta.getX(), karta.getY());
                hint.setSize(karta.getWidth() * karta.getScaleX(), karta.getHeight() * karta.getScaleY());
                hint.setZIndex(karta.getZIndex() + 1);
                hint.addAction(Actions.rotateTo(karta.getRotation()));
                break;
            }
        }
    }

    /**
     * A computer seat tries to pass the attack on. It may do so only if no card is beaten yet,
     * someone can receive it, nobody has added cards, and it is not the first round. Otherwise it
     * defends.
     */
    public void perevoditSopernik(ArrayList<Card> arrayKartyOpponent) {
        perevel = false;
        boolean condition = true;

        ArrayList<Card> arPerevod = checkKomuPerevodit();
        for (Card karta : arrayKartyStol) {
            if (karta.bitajaKarta)
                condition = false;
        }
        if (arPerevod == null)
            condition = false;
        if (ktoPodkidivaet1 != KtoPodkidivaet.EMPTY)
            condition = false;
        if (firstCon)
            condition = false;

        if (condition) {
            if (arrayKartyStol != null && arrayKartyStol.size() > 0) {
                // The receiver must be able to cover every card after this one is added. Example:
                // 2 cards on the table need a receiving hand of at least 3.
                if (arrayKartyStol.size() < arPerevod.size()) {
                    Card kartaNaStole = arrayKartyStol.get(0);
                    // The first card whose value matches the first table card is used, regardless
                    // of suit.
                    for (int i = 0; i < arrayKartyOpponent.size(); i++) {
                        Card karta = arrayKartyOpponent.get(i);
                        if (karta.value == kartaNaStole.value) {
                            cardHodToTable = karta;
                            perevel = true;
                            setTextOpponent(arrayKartyOpponent, "переводит");
                            arrayKartyStol.add(cardHodToTable);
                            arrayKartyOpponent.remove(cardHodToTable);
                            moveToTableHodSopernik(cardHodToTable, arrayKartyOpponent);
                            break;
                        }
                    }
                }
            }
        }

        if (!perevel) {
            if (MyPreferense.getInstance().getPrefGame() == 4) {
                bietSopernikJaponskij(arrayKartyOpponent);
            } else {
                bietSopernik(arrayKartyOpponent);
            }
        }

    }

    /**
     * The same passing rules apply to the player, using cardHodToTable as the chosen card. If
     * passing is not possible, the player's card is tried as a defence instead.
     */
    public void perevoditUser() {
        Gdx.app.log("igra", "perevoditUser()");
        perevel = false;

        boolean condition = true;

        // в первом коне переводить нельзя
        if (arrayKartyStol.size() == 1) {
            Card kartaNaStole = arrayKartyStol.get(0);
            if (cardHodToTable.value == kartaNaStole.value && firstCon) {
                condition = false;
                setPodskazkaText("Первый кон\nпереводить\nнельзя");
            }
        }

        for (Card karta : arrayKartyStol) {
            if (karta.bitajaKarta)
                condition = false;
        }
        // проверка есть ли кому переводить
        if (checkKomuPerevodit() == null)
            condition = false;

        //условие что никто не подкидывал
        if (ktoPodkidivaet1 != KtoPodkidivaet.EMPTY)
            condition = false;

        //у того, кому переводят, должно хватить карт
        if (checkKomuPerevodit() != null && arrayKartyStol.size() >= checkKomuPerevodit().size())
            condition = false;

        if (condition) {
            if (arrayKartyStol != null && arrayKartyStol.size() > 0) {

                // Clears the status text over each opponent before the pass is shown.
                if (arrayKartyOpponent1 != null)
                    setTextOpponent(arrayKartyOpponent1, "");
                if (arrayKartyOpponent2 != null)
                    setTextOpponent(arrayKartyOpponent2, "");
                if (arrayKartyOpponent3 != null)
                    setTextOpponent(arrayKartyOpponent3, "");
                Card kartaNaStole = arrayKartyStol.get(0);

                if (cardHodToTable != null && kartaNaStole != null) {
                    if (cardHodToTable.value == kartaNaStole.value) {
                        perevel = true;
                        //козырем можно и перевести, и отбить - показываем кнопки выбора
                        if (cardHodToTable.trump) {

                            cardHodToTable.addAction(Actions.moveTo(sceneWidth / 2 - cardHodToTable.getWidth() / 2, MyGame.screenHeight / 2.0f, 0.1f));
                            cardHodToTable.setZIndex(1000);
                            cardHodToTable.setTouchable(Touchable.disabled);
                            knopkaPerevestiUser.setZIndex(1000);
                            knopkaOtbitUser.setZIndex(1000);
                            playerCanMove = false;
                            stage.addActor(knopkaPerevestiUser);
                            stage.addActor(knopkaOtbitUser);
                            if (buttonUser != null) {
                                buttonUser.remove();
                            }
                        } else {

                            // A non-trump match is passed on immediately.
                            arrayKartyStol.add(cardHodToTable);
                            arrayKartyPlayer.remove(cardHodToTable);
                            moveToTableHodUser(cardHodToTable);
                            poradokUser();

                        }
                    }
                }

            }
        }
        if (!perevel) {
            if (MyPreferense.getInstance().getPrefGame() == 4) {
                bietUserJaponskij();
            } else {
                bietUser();
            }
        }
    }

    /**
     * Moves the hint onto the first unbeaten card when the dragged card could beat it. This uses
     * the same rule as bietUser. A trump is beaten only by a higher trump of its suit. Any other
     * card is beaten by a higher card of its suit or by any trump.
     */
    public void addHintBietUser(Card card) {
        if (arrayKartyStol.size() > 0) {
            Card firstBitaKart = null;
            for (int i = 0; i < arrayKartyStol.size(); i++) {
                if (!arrayKartyStol.get(i).bitajaKarta) {
                    firstBitaKart = arrayKartyStol.get(i);
                    break;
                }
            }
            if (firstBitaKart != null && playerCanMove) {

                if (firstBitaKart.trump) {
                    if (card.suit == firstBitaKart.suit && card.value > firstBitaKart.value && playerCanMove) {
                        hint.setPosition(firstBitaKart.getX(), firstBitaKart.getY());
                        hint.setRotation(firstBitaKart.getRotation());
                        hint.setZIndex(1000);
                    }
                } else {
                    if ((card.suit == firstBitaKart.suit && card.value > firstBitaKart.value && playerCanMove) || (card.trump && playerCanMove)) {
                        hint.setPosition(firstBitaKart.getX(), firstBitaKart.getY());
                        hint.setRotation(firstBitaKart.getRotation());
                        hint.setZIndex(1000);
                    }
                }

            }
        }
    }

    /**
     * Tries to beat the first unbeaten table card with cardHodToTable. Nothing happens beyond
     * re-sorting the hand unless an unbeaten card exists and playerCanMove is set.
     */
    public void bietUser() {
        Card firstBitaKart = null;
        for (int i = 0; i < arrayKartyStol.size(); i++) {
            if (!arrayKartyStol.get(i).bitajaKarta) {
                firstBitaKart = arrayKartyStol.get(i);
                break;
            }
        }
        if (firstBitaKart != null && playerCanMove) {
            if (firstBitaKart.trump) {
                if (cardHodToTable.suit == firstBitaKart.suit && cardHodToTable.value > firstBitaKart.value && playerCanMove) {
                    // On success both cards are marked beaten, so later counts and searches skip
                    // them.
                    chejHod = hodSopernik;
                    arrayKartyStol.add(cardHodToTable);
                    arrayKartyPlayer.remove(cardHodToTable);
                    firstBitaKart.bitajaKarta = true;
                    cardHodToTable.bitajaKarta = true;
                    Gdx.app.log("igra", "bietUser()1");
                    moveToTableBietUser(cardHodToTable, firstBitaKart.getX(), firstBitaKart.getY());

                } else {
                    poradokUser();
                    if (buttonUser != null) {
                        buttonUser.remove();
                    }
                    buttonUser.knopkaBeru();
                    stage.addActor(buttonUser);
                }

            } else {
                if ((cardHodToTable.suit == firstBitaKart.suit && cardHodToTable.value > firstBitaKart.value && playerCanMove) || (cardHodToTable.trump && playerCanMove)) {
                    chejHod = hodSopernik;
                    arrayKartyStol.add(cardHodToTable);
                    arrayKartyPlayer.remove(cardHodToTable);
                    firstBitaKart.bitajaKarta = true;
                    cardHodToTable.bitajaKarta = true;
                    Gdx.app.log("igra", "bietUser()2");
                    moveToTableBietUser(cardHodToTable, firstBitaKart.getX(), firstBitaKart.getY());

                } else {
                    // Hand cards are made touchable again so the player can pick another card
                    // after a failed attempt.
                    for (Card card : arrayKartyPlayer) {
                        card.setTouchable(Touchable.enabled);
                    }
                    poradokUser();
                    if (buttonUser != null) {
                        buttonUser.remove();
                    }
                    buttonUser.knopkaBeru();
                    stage.addActor(buttonUser);
                }
            }
            // This runs after both outcomes, including a successful beat. The hand is re-sorted,
            // the take button is shown again and input is re-enabled.
            poradokUser();
            if (buttonUser != null) {
                buttonUser.remove();
            }
            buttonUser.knopkaBeru();
            stage.addActor(buttonUser);
            playerCanMove = true;

        } else {
            poradokUser();
        }
    }

}
