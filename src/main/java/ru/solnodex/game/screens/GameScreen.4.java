package ru.solnodex.game.screens;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;

import ru.solnodex.game.MyGame;
import ru.solnodex.game.actors.ButtonUser;
import ru.solnodex.game.actors.Card;
import ru.solnodex.game.actors.CommonActor;
import ru.solnodex.game.utility.MyPreferense;

// This file is an excerpt of the GameScreen class. It covers finishing places and crowns,
// the hand-over of cards to a player, and checks of which cards may be played to the table.
// Members used here but declared in other parts of the class:
// public void setPodskazkaText(String s)
// public void poradokSopernik(ArrayList<Card> list)
// public void poradokUser()
// private void switchBeretKartySkolody()
// public void setTextOpponent(ArrayList<Card> list, String s)
// private void openFinishWhenPlaying(int crownTexture, int winMoney, String place)
// private void openFinish(int crownTexture, int winMoney, String place)
// public float getBannerHeight()
public class GameScreen implements Screen {
    float sceneWidth;

    //значки
    int crownGold = 4, crownSilver = 5, crownBronze = 6, crownDurak = 7;

    int vzal = 1;

    boolean firstCon;

    int skolkoKartNaStolePoslePerevoda;

    //для игроков
    ArrayList<Card>
            arrayKartyKoloda = new ArrayList<>(),
            arrayKartyPlayer = new ArrayList<>(),
            arrayKartyOpponent1 = new ArrayList<>(), arrayKartyOpponent2, arrayKartyOpponent3;



    float
            sopernik1X = 0, sopernik1Y = 0,
            sopernik2X = 0, sopernik2Y = 0,
            sopernik3X = 0, sopernik3Y = 0;

    /**
     * playersCount picks the payout table in checkWin. winFirst, winSecond, winThird and lost stay
     * 0 until that place is taken, then hold a seat code: 1 player, 2 opponent 1, 3 opponent 2, 4
     * opponent 3.
     */
    int playersCount = 4,
            winFirst = 0, winSecond = 0, winThird = 0, lost = 0;

    //массив открытых карт на столе
    ArrayList<Card>

            arrayKartyStol = new ArrayList<>(),
            arrayKartyBito = new ArrayList<>();

    //переключатели
    int switchUserCondition, switchPointTable;

    //элементы игры
    final MyGame game;
    private Stage stage;
    GameScreen.KtoPodkidivaet ktoPodkidivaet1;
    GameScreen.KtoBiet ktoBiet;

    boolean playerCanMove = false;
    Card rubaska, cardHodToTable;

    /**
     * Scores seats only once the deck is empty. An empty hand is scored and then set to null, and
     * null marks a seat that has left the game, which countPlayers relies on. The player's hand is
     * checked first, so when several hands empty in the same call the player takes the earlier
     * place.
     */
    private void checkFinish() {
        if (arrayKartyKoloda.size() == 0) {

            if (arrayKartyPlayer != null && arrayKartyPlayer.size() == 0) {
                checkWin(arrayKartyPlayer);
                arrayKartyPlayer = null;
            }

            if (arrayKartyOpponent1 != null && arrayKartyOpponent1.size() == 0) {
                checkWin(arrayKartyOpponent1);
                arrayKartyOpponent1 = null;
            }


            if (arrayKartyOpponent2 != null && arrayKartyOpponent2.size() == 0) {
                checkWin(arrayKartyOpponent2);
                arrayKartyOpponent2 = null;
            }


            if (arrayKartyOpponent3 != null && arrayKartyOpponent3.size() == 0) {
                checkWin(arrayKartyOpponent3);
                arrayKartyOpponent3 = null;
            }

            // The one seat still holding cards takes the last place. With two players this call is
            // ignored, because checkWin has already set konecIgri.
            if (countPlayers() == 1) {

                if (arrayKartyPlayer != null) {
                    checkWin(arrayKartyPlayer);
                }

                if (arrayKartyOpponent1 != null) {
                    checkWin(arrayKartyOpponent1);
                }

                if (arrayKartyOpponent2 != null) {
                    checkWin(arrayKartyOpponent2);
                }

                if (arrayKartyOpponent3 != null) {
                    checkWin(arrayKartyOpponent3);
                }
            }
        }
    }

    boolean konecIgri;

    /**
     * The label has zero size with centred alignment, so its text is centred on its position. 1.4
     * squares is half of the 2.8-square crown width, so "+money" sits centred one square below the
     * crown. Both are raised by the banner height.
     */
    private void setCrown(float x, float y, int crownID, int money) {
        CommonActor actor = new CommonActor();
        actor.setTexture(crownID);
        actor.setSize(game.square18 * 2.8f, game.square18 * 1.8f);
        actor.setPosition(x, getBannerHeight() + y);
        stage.addActor(actor);

        Label label = new Label("+" + money, game.labelStyle);
        label.setSize(0, 0);
        label.setPosition(x + game.square18 * 1.4f, y - game.square18 * 1f + getBannerHeight());
        label.setAlignment(Align.center);
        label.setTouchable(Touchable.disabled);
        stage.addActor(label);
    }

    /**
     * Each call fills the first place slot that is still 0, so places follow the order of calls.
     * Seats on screen are x1 left, x2 top centre and x3 right. With three players opponent 2 sits
     * at x3; with four players it sits at x2 and opponent 3 at x3. Money and place counters are
     * saved only for the player; opponents get only a crown.
     */
    private void checkWin(ArrayList<Card> cards) {


        float w = game.square18, h = game.square18;

        float x1 = game.square18 * 1.5f, y1 = MyGame.screenHeight - game.square18 * 4.2f,
                x2 = sceneWidth / 2 - game.square18 * 1.4f, y2 = MyGame.screenHeight - game.square18 * 1.85f,
                x3 = sceneWidth - (game.square18 * 2.8f + game.square18 * 1.5f), y3 = MyGame.screenHeight - game.square18 * 4.2f;
        if (konecIgri == false) {

            // With two players the first emptied hand decides the game. If it is the player's,
            // they get twice the bet. Otherwise the opponent gets the gold crown and the player
            // records a fourth-place count.
            if (playersCount == 2) {
                //если победил первый
                int money = MyPreferense.getInstance().getBet() * 2;
                if (cards == arrayKartyPlayer) {
                    if (konecIgri == false) {
                        konecIgri = true;

                        setCrown(x2, y2, crownDurak, 0);

                        MyPreferense.getInstance().setMoney(MyPreferense.getInstance().getMoney() + money);
                        MyPreferense.getInstance().setPref1Place(MyPreferense.getInstance().getPref1Place() + 1);
                        openFinish(crownGold, money, "1 место");
                    }
                } else {

                    //если победил второй
                    if (konecIgri == false) {
                        konecIgri = true;

                        setCrown(x2, y2, crownGold, money);

                        MyPreferense.getInstance().setPref4Place(MyPreferense.getInstance().getPref4Place() + 1);
                        openFinish(crownDurak, 0, "2 место");
                    }


                }
            }

            //при 3 игроках
            else if (playersCount == 3) {
                // With three players, first place pays 2x the bet, second pays 1x and the loser
                // gets nothing. Finishing first leaves the game running, hence
                // openFinishWhenPlaying. Finishing second leaves only one seat, so the final
                // screen opens at once.
                if (winFirst == 0) {
                    int money = MyPreferense.getInstance().getBet() * 2;
                    if (cards == arrayKartyOpponent1) {
                        winFirst = 2;
                        setCrown(x1, y1, crownGold, money);
                    } else if (cards == arrayKartyOpponent2) {
                        winFirst = 3;
                        setCrown(x3, y3, crownGold, money);
                    } else if (cards == arrayKartyPlayer) {
                        winFirst = 1;


                        MyPreferense.getInstance().setMoney(MyPreferense.getInstance().getMoney() + money);
                        MyPreferense.getInstance().setPref1Place(MyPreferense.getInstance().getPref1Place() + 1);
                        openFinishWhenPlaying(crownGold, money, "1 место");
                    }

                } else if (winSecond == 0) {
                    int money = MyPreferense.getInstance().getBet() * 1;
                    if (cards == arrayKartyOpponent1) {
                        winSecond = 2;
                        setCrown(x1, y1, crownSilver, money);
                    } else if (cards == arrayKartyOpponent2) {
                        winSecond = 3;
                        setCrown(x3, y3, crownSilver, money);
                    } else if (cards == arrayKartyPlayer) {
                        winSecond = 1;



                        MyPreferense.getInstance().setMoney(MyPreferense.getInstance().getMoney() + money);
                        MyPreferense.getInstance().setPref2Place(MyPreferense.getInstance().getPref2Place() + 1);
                        openFinish(crownSilver, money, "2 место");
                    }

                } else if (lost == 0) {
                    if (cards == arrayKartyOpponent1) {
                        lost = 2;
                        setCrown(x1, y1, crownDurak, 0);


                        //того кто победил подсветить
                        if (winFirst == 1) {
                            openFinish(crownGold, MyPreferense.getInstance().getBet() * 2, "1 место");
                        } else if (winSecond == 1) {
                            openFinish(crownSilver, (int) (MyPreferense.getInstance().getBet() * 1.0f), "2 место");
                        }

                    } else if (cards == arrayKartyOpponent2) {

                        lost = 3;
                        setCrown(x3, y3, crownDurak, 0);


                        if (winFirst == 1) {
                            openFinish(crownGold, MyPreferense.getInstance().getBet() * 2, "1 место");
                        } else if (winSecond == 1) {
                            openFinish(crownSilver, (int) (MyPreferense.getInstance().getBet() * 1.0f), "2 место");
                        }

                    } else if (cards == arrayKartyPlayer) {
                        lost = 1;

                        MyPreferense.getInstance().setPref4Place(MyPreferense.getInstance().getPref4Place() + 1);
                        openFinish(crownDurak, 0, "3 место");
                    }


                }
            } else if (playersCount == 4) {

                // With four players, places pay 2x, 1.5x and 0.5x the bet, truncated to int. For
                // example, a bet of 5 pays 10, 7 and 2.
                if (winFirst == 0) {
                    int money = MyPreferense.getInstance().getBet() * 2;
                    if (cards == arrayKartyOpponent1) {
                        winFirst = 2;
                        setCrown(x1, y1, crownGold, money);
                    } else if (cards == arrayKartyOpponent2) {
                        winFirst = 3;
                        setCrown(x2, y2, crownGold, money);
                    } else if (cards == arrayKartyOpponent3) {
                        winFirst = 4;
                        setCrown(x3, y3, crownGold, money);
                    } else if (cards == arrayKartyPlayer) {
                        winFirst = 1;

                        MyPreferense.getInstance().setMoney(MyPreferense.getInstance().getMoney() + money);
                        MyPreferense.getInstance().setPref1Place(MyPreferense.getInstance().getPref1Place() + 1);
                        openFinishWhenPlaying(crownGold, money, "1 место");
                    }
                } else if (winSecond == 0) {
                    int money = (int) (MyPreferense.getInstance().getBet() * 1.5f);
                    if (cards == arrayKartyOpponent1) {
                        winSecond = 2;
                        setCrown(x1, y1, crownSilver, money);
                    } else if (cards == arrayKartyOpponent2) {
                        winSecond = 3;
                        setCrown(x2, y2, crownSilver, money);
                    } else if (cards == arrayKartyOpponent3) {
                        winSecond = 4;
                        setCrown(x3, y3, crownSilver, money);
                    } else if (cards == arrayKartyPlayer) {
                        winSecond = 1;

                        MyPreferense.getInstance().setMoney(MyPreferense.getInstance().getMoney() + money);
                        MyPreferense.getInstance().setPref2Place(MyPreferense.getInstance().getPref2Place() + 1);
                        openFinishWhenPlaying(crownSilver, money, "2 место");
                    }
                } else if (winThird == 0) {
                    // Truncation makes third place pay 0 for a bet of 1.
                    int money = (int) (MyPreferense.getInstance().getBet() * 0.5f);
                    if (cards == arrayKartyOpponent1) {
                        winThird = 2;
                        setCrown(x1, y1, crownBronze, money);
                    } else if (cards == arrayKartyOpponent2) {
                        winThird = 3;
                        setCrown(x2, y2, crownBronze, money);
                    } else if (cards == arrayKartyOpponent3) {
                        winThird = 4;
                        setCrown(x3, y3, crownBronze, money);
                    } else if (cards == arrayKartyPlayer) {
                        winThird = 1;

                        MyPreferense.getInstance().setMoney(MyPreferense.getInstance().getMoney() + money);
                        MyPreferense.getInstance().setPref3Place(MyPreferense.getInstance().getPref3Place() + 1);
                        openFinish(crownBronze, money, "3 место");
                    }
                } else if (lost == 0) {
                    if (cards == arrayKartyPlayer) {
                        lost = 1;
                        MyPreferense.getInstance().setPref4Place(MyPreferense.getInstance().getPref4Place() + 1);

                        openFinish(crownDurak, 0, "4 место");
                    } else if (cards == arrayKartyOpponent1) {
                        lost = 2;
                        setCrown(x1, y1, crownDurak, 0);
                        //того кто победил подсветить
                        if (winFirst == 1) {
                            openFinish(crownGold, MyPreferense.getInstance().getBet() * 2, "1 место");
                        } else if (winSecond == 1) {
                            openFinish(crownSilver, (int) (MyPreferense.getInstance().getBet() * 1.5f), "2 место");
                        } else if (winThird == 1) {
                            openFinish(crownBronze, (int) (MyPreferense.getInstance().getBet() * 0.5f), "3 место");
                        }

                    } else if (cards == arrayKartyOpponent2) {

                        lost = 3;
                        setCrown(x2, y2, crownDurak, 0);
                        //того кто победил подсветить
                        if (winFirst == 1) {
                            openFinish(crownGold, MyPreferense.getInstance().getBet() * 2, "1 место");
                        } else if (winSecond == 1) {
                            openFinish(crownSilver, (int) (MyPreferense.getInstance().getBet() * 1.5f), "2 место");
                        } else if (winThird == 1) {
                            openFinish(crownBronze, (int) (MyPreferense.getInstance().getBet() * 0.5f), "3 место");
                        }
                    } else if (cards == arrayKartyOpponent3) {

                        lost = 4;
                        setCrown(x3, y3, crownDurak, 0);
                        //того кто победил подсветить самый лучший
                        if (winFirst == 1) {
                            openFinish(crownGold, MyPreferense.getInstance().getBet() * 2, "1 место");
                        } else if (winSecond == 1) {
                            openFinish(crownSilver, (int) (MyPreferense.getInstance().getBet() * 1.5f), "2 место");
                        } else if (winThird == 1) {
                            openFinish(crownBronze, (int) (MyPreferense.getInstance().getBet() * 0.5f), "3 место");
                        }
                    }
                }

            }
        }
    }

    /**
     * Counts seats whose hand is still non-null, i.e. still in play.
     */
    private int countPlayers() {
        int s = 0;
        if (arrayKartyOpponent1 != null) {
            s++;
        }

        if (arrayKartyOpponent2 != null) {
            s++;
        }

        if (arrayKartyOpponent3 != null) {
            s++;
        }

        if (arrayKartyPlayer != null) {
            s++;
        }

        return s;
    }

    /**
     * Turns every card in the discard pile face down.
     */
    private void setBitoRubaska() {

        for (Card card : arrayKartyBito) {
            card.rubaska();
        }
    }


    /**
     * True if the player holds a card of the same value as any table card. The break leaves only
     * the inner loop, which does not change the result.
     */
    public boolean estPodkinutUser() {
        boolean b = false;
        for (Card stolCart : arrayKartyStol) {
            for (Card userRuka : arrayKartyPlayer) {
                if (stolCart.value == userRuka.value) {
                    //есть такая карта
                    b = true;
                    break;
                }
            }
        }
        if (b == true)
            return true;
        else
            return false;
    }

    /**
     * Moves every table card into the given hand. The list is matched by identity against the four
     * hand fields. Any other list leaves the target at 0,0 and ktoVzal unchanged.
     */
    public void vzal(final ArrayList<Card> arrayKartyVzal) {
        switchUserCondition = 0;
        ktoPodkidivaet1 = KtoPodkidivaet.EMPTY;
        if (hint != null) {
            // Moving the hint to negative coordinates takes it off screen.
            hint.setPosition(-MyGame.screenHeight, -MyGame.screenHeight);
        }
        setPodskazkaText("");
        firstCon = false;
        skolkoKartNaStolePoslePerevoda = 0;

        switchUserCondition = 0;

        if (buttonUser != null) {
            buttonUser.remove();
        }


        playerCanMove = false;

        float targetX = 0, targetY = 0;

        if (arrayKartyVzal == arrayKartyOpponent1) {
            targetX = sopernik1X;
            targetY = sopernik1Y;
            ktoVzal = KtoVzal.OPPONENT1;
        } else if (arrayKartyVzal == arrayKartyOpponent2) {
            targetX = sopernik2X;
            targetY = sopernik2Y;
            ktoVzal = KtoVzal.OPPONENT2;
        } else if (arrayKartyVzal == arrayKartyOpponent3) {
            targetX = sopernik3X;
            targetY = sopernik3Y;
            ktoVzal = KtoVzal.OPPONENT3;
        } else if (arrayKartyVzal == arrayKartyPlayer) {
            // The player's cards fly to the bottom centre; y stays 0.
            targetX = sceneWidth / 2;
            ktoVzal = KtoVzal.PLAYER;
        }

        // Walks the table from last to first, so removing each card after it is handled never
        // shifts a card not yet visited.
        for (int n = arrayKartyStol.size(); n > 0; n--) {
            final Card card = arrayKartyStol.get(n - 1);

            if (card != null) {
                arrayKartyVzal.add(card);

                card.kartaKotorojPosli = false;
                card.bitajaKarta = false;

                // Taken cards turn face down unless the player is the defender.
                if (ktoBiet != KtoBiet.PLAYER)
                    card.rubaska();

                final int finalN = n;
                // Every card waits 0.4 s and then moves for 0.4 s, so all of them land together.
                // Only the card from index 0 (finalN 1) runs the follow-up, so labels, sorting and
                // the draw from the deck happen once. On an empty table none of this runs.
                card.addAction(Actions.sequence(Actions.delay(0.4f), Actions.moveTo(targetX, targetY, 0.4f), Actions.run(new Runnable() {
                    @Override
                    public void run() {

                        if (finalN == 1) {


                            if (arrayKartyOpponent1 != null) {
                                setTextOpponent(arrayKartyOpponent1, "");
                            }

                            if (arrayKartyOpponent2 != null) {
                                setTextOpponent(arrayKartyOpponent2, "");
                            }


                            if (arrayKartyOpponent3 != null) {
                                setTextOpponent(arrayKartyOpponent3, "");
                            }

                            switchPointTable = 0;
                            // Which hand gets sorted follows ktoBiet, not ktoVzal.
                            if (ktoBiet == KtoBiet.PLAYER) {
                                poradokUser();
                            } else {
                                poradokSopernik(arrayKartyVzal);
                            }
                            switchBeretKartySkolody();
                        }
                    }
                })));
            }
            arrayKartyStol.remove(card);
        }
    }


    /**
     * Same value test for any hand: true if one of its cards matches the value of a table card.
     * Returns false for an empty table.
     */
    public boolean proverkaEstHodSopernik(ArrayList<Card> arrayKartyHodSopernik) {

        boolean b = false;

        for (Card cart1 : arrayKartyStol) {
            for (Card cart2 : arrayKartyHodSopernik) {
                if (cart1.value == cart2.value) {
                    b = true;
                    break;
                }
            }
        }

        return b;
    }


    /**
     * Same test on the player's hand; false when either list is empty.
     */
    public boolean proverkaEstHodUser() {

        boolean b = false;

        for (Card cart1 : arrayKartyStol) {
            for (Card cart2 : arrayKartyPlayer) {
                if (cart1.value == cart2.value) {
                    b = true;
                    break;
                }
            }
        }

        return b;
    }



    /**
     * cardHodToTable must be set before the call. True if that card matches the value of a card
     * already on the table, which is false for an empty table.
     */
    public boolean proverkaKakojKartojHoditUser() {

        boolean b = false;

        for (Card cart1 : arrayKartyStol) {

            if (cart1.value == cardHodToTable.value) {
                b = true;
                break;
            }
        }

        return b;
    }




    /**
     * Picks the lowest non-trump card, and the lowest trump only when every card is a trump. Ties
     * go to the earliest card in the list. The starting value of 100 assumes card values stay
     * below it. An empty list counts as all trumps and returns null.
     */
    public Card vibiraemPervujuKartuSopernik(ArrayList<Card> arrayCards) {
        Card kart = null;
        boolean estOnlyKozir = true;

        for (int n = 0; n < arrayCards.size(); n++) {
            Card card = arrayCards.get(n);
            if (!card.trump) {
                estOnlyKozir = false;
                break;
            }
        }


        if (estOnlyKozir) {
            int v = 100;


            for (int i = 0; i < arrayCards.size(); i++) {
                Card sopkart = arrayCards.get(i);

                if (sopkart.value < v)
                    v = sopkart.value;
            }

            for (int i = 0; i < arrayCards.size(); i++) {
                Card sopkart = arrayCards.get(i);

                if (sopkart.value == v) {
                    kart = sopkart;
                    break;
                }
            }
        } else {
            int v = 100;

            for (int i = 0; i < arrayCards.size(); i++) {
                Card sopkart = arrayCards.get(i);

                if (sopkart.value < v && !sopkart.trump)
                    v = sopkart.value;
            }

            for (int i = 0; i < arrayCards.size(); i++) {

                Card sopkart = arrayCards.get(i);

                if (sopkart.value == v && !sopkart.trump) {
                    kart = sopkart;
                    break;
                }
            }

        }
        return kart;
    }

    KtoVzal ktoVzal;
    CommonActor hint;

    enum KtoVzal {
        OPPONENT1, OPPONENT2, OPPONENT3, PLAYER, EMPTY
    }

    enum KtoBiet {
        OPPONENT1, OPPONENT2, OPPONENT3, PLAYER
    }

    enum KtoPodkidivaet {
        OPPONENT1, OPPONENT2, OPPONENT3, PLAYER, EMPTY, NOT_EMPTY, NOBODY
    }

    ;
    ButtonUser buttonUser;
}
