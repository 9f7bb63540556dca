package ru.solnodex.game.screens;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;

import ru.solnodex.game.MyGame;
import ru.solnodex.game.actors.ButtonUser;
import ru.solnodex.game.actors.Card;
import ru.solnodex.game.actors.CommonActor;
import ru.solnodex.game.actors.Suit;
import ru.solnodex.game.utility.LoadTexture;
import ru.solnodex.game.utility.MyPreferense;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class GameScreen implements Screen {
    int kozir, vzal = 1, skolkoKartNaStolePoslePerevoda, switchPointTable, switchUserCondition;
    boolean firstCon;

    final MyGame game;
    private Stage stage;

    Card rubaska;
    CommonActor hint;

    ArrayList<Card> arrayKartyKoloda = new ArrayList<>(),
            arrayKartyPlayer = new ArrayList<>(),
            arrayKartyOpponent1 = new ArrayList<>(),
            arrayKartyOpponent2,
            arrayKartyOpponent3,
            arrayKartyStol = new ArrayList<>(),
            arrayKartyBito = new ArrayList<>();

    //координаты сторон руки:
    float sopernik1X = 0, sopernik1Y = 0, sopernik2X = 0, sopernik2Y = 0, sopernik3X = 0, sopernik3Y = 0, playerX = 0, playerY = 0;

    ButtonUser buttonUser;
    Suit suit;

    KtoPodkidivaet ktoPodkidivaet1;
    KtoHodit ktoHodit;
    KtoBiet ktoBiet;

    enum KtoHodit {
        DRAW, OPPONENT1, OPPONENT2, OPPONENT3, PLAYER, THE_END
    }

    enum KtoBiet {
        OPPONENT1, OPPONENT2, OPPONENT3, PLAYER
    }

    enum KtoPodkidivaet {
        OPPONENT1, OPPONENT2, OPPONENT3, PLAYER, EMPTY, NOT_EMPTY, NOBODY
    }

    ArrayList<Card> finalArrayKartyKtoHodit = null, finalArrayKartyKtoBiet = null;
    boolean playerCanMove = false;

    public void beretKartySkolody(final ArrayList arrayKarty, float x, float y) {
        playerCanMove = false;
        // A hand refills only when its size is below s. In mode 2 only an empty hand draws,
        // otherwise any hand under six does. Either way it fills up to six while the deck lasts.
        int s;
        if (MyPreferense.getInstance().getPrefGame() == 2) s = 1;
        else s = 6;
        //ИГРОКИ берут карты:
        if (arrayKarty != null) {
            //определяем сколько игроку нужно взять карт
            if (arrayKarty.size() < s)
                //добираем карты до шести
                for (int n = arrayKarty.size(); n < 6; n++) {
                    //если карты в колоде есть
                    if (arrayKartyKoloda.size() > 0) {
                        Card card = arrayKartyKoloda.get(arrayKartyKoloda.size() - 1);
                        card.addAction(Actions.rotateTo(0f));
                        //если не игрок:
                        if (arrayKarty != arrayKartyPlayer) card.rubaska();
                        arrayKarty.add(card);
                        //удаляем картуу из колоды
                        arrayKartyKoloda.remove(card);
                        card.setSize(game.square18 * 3, game.square18 * 4.5f);
                        // A new card starts off screen to the left, near the deck, and flies into
                        // the hand.
                        card.setPosition(0 - game.square18 * 8, MyGame.screenHeight / 2f - game.square18 * 8 + getBannerHeight());
                        //парвильно чтоб разные карты оровняти по порядку появлись в руке
                        stage.addActor(card);
                        card.setTouchable(Touchable.disabled);
                        card.setZIndex(1000);
                        final int finalN = n;
                        // Each card starts 0.03 s later per position. A hand of three draws cards
                        // 3, 4 and 5 with delays of 0.09, 0.12 and 0.15 s, and the last one lands
                        // after 0.55 s.
                        card.addAction(sequence(delay(n * .03f), moveTo(x, y, .4f), run(new Runnable() {
                            @Override
                            public void run() {
                                //на последней карте или когда колода пуста - упорядочиваем руку
                                if (finalN == 5 || arrayKartyKoloda.size() == 0)
                                    if (arrayKarty == arrayKartyPlayer) poradokUser();
                                    else poradokSopernik(arrayKarty);
                            }
                        })));
                    }
                }
        }
        // Mode 3 keeps two cards under the back (the crosswise one and the trump), so the back
        // goes when two remain. Other modes keep one.
        if (MyPreferense.getInstance().getPrefGame() == 3) {
            if (arrayKartyKoloda.size() <= 2 && rubaska != null) rubaska.remove();
        } else if (arrayKartyKoloda.size() <= 1 && rubaska != null) rubaska.remove();
        if (arrayKartyKoloda.size() <= 0) setKolodaCountText("");
        else setKolodaCountText("" + arrayKartyKoloda.size());
    }

    //РАЗДАЧА:
    public void razdaca() {
        final Card mladshijKozir;

        //звук раздачи
        LoadTexture.deal_sound.stop();
        if (MyPreferense.getInstance().getPrefSound()) LoadTexture.deal_sound.play();
        //указание козыря
        if (MyPreferense.getInstance().getPrefGame() != 6) {
            // The trump comes from the bottom of the deck. Cards are drawn from the end of the
            // list, so index 0 (and index 1 in mode 3) leave the deck last.
            if (MyPreferense.getInstance().getPrefGame() == 3) kozir = arrayKartyKoloda.get(1).suit;
            else kozir = arrayKartyKoloda.get(0).suit;
            for (Card card : arrayKartyKoloda) {
                if (card.suit == kozir) card.trump = true;
            }
        }
        //картинка козырной масти:
        if (MyPreferense.getInstance().getPrefGame() != 6) {
            suit = new Suit();
            suit.setName("mast");
            suit.setPosition(game.square18 * 1, MyGame.screenHeight / 2f - game.square18 * 4.5f + getBannerHeight());
            suit.setSize(game.square18, game.square18);
            suit.mast(kozir);
            stage.addActor(suit);

            //указание козырной карты:
            //если режим не 5 - козырная карта кладется отдельно под рубашку:
            if (MyPreferense.getInstance().getPrefGame() != 5) {
                Card kozirCard;
                if (MyPreferense.getInstance().getPrefGame() == 3) {
                    // In mode 3 the card at index 0 lies across the deck, turned by -90, and the
                    // trump is the card at index 1.
                    Card card = arrayKartyKoloda.get(0);
                    card.setPosition(0 - game.square18 * 8, (MyGame.screenHeight - game.square18 * 8 + getBannerHeight()));
                    card.setSize(game.square18 * 8, game.square18 * 8);
                    stage.addActor(card);
                    card.setTouchable(Touchable.disabled);
                    card.addAction(Actions.rotateTo(-90f));
                    kozirCard = arrayKartyKoloda.get(1);
                } else kozirCard = arrayKartyKoloda.get(0);
                kozirCard.setPosition(0f + game.square18 * .5f, MyGame.screenHeight / 2f - game.square18 * 2.1f + getBannerHeight());
                kozirCard.setSize(game.square18 * 3, game.square18 * 4.5f);
                stage.addActor(kozirCard);
                kozirCard.setTouchable(Touchable.disabled);
                kozirCard.addAction(Actions.rotateTo(-93f));
            }
        }


        //рубашка колоды (повернута)
        rubaska = new Card(0, 0, MyPreferense.getInstance().getCard());
        rubaska.setName("rubaska");
        rubaska.setPosition(0, MyGame.screenHeight / 2f - game.square18 * 5.5f + getBannerHeight());
        rubaska.setSize(game.square18 * 2.7f, game.square18 * 4f);
        rubaska.rubaska();
        stage.addActor(rubaska);
        rubaska.addAction(rotateTo(-5f));

        //рубашка поверх остальных карт
        rubaska.setZIndex(999);

        //раздача карт всем игрокам
        beretKartySkolody(arrayKartyPlayer, playerX, playerY);
        beretKartySkolody(arrayKartyOpponent1, sopernik1X, sopernik1Y);
        beretKartySkolody(arrayKartyOpponent2, sopernik2X, sopernik2Y);
        beretKartySkolody(arrayKartyOpponent3, sopernik3X, sopernik3Y);
        //для определения у кого самый маленький козырь
        Card mladshijKozir1 = new Card(0, 1000, MyPreferense.getInstance().getCard());
        //переменная обозначает чей ход
        //по умолчанию ходит игрок
        ktoHodit = KtoHodit.PLAYER;
        ktoBiet = KtoBiet.OPPONENT1;
        ktoPodkidivaet1 = KtoPodkidivaet.EMPTY;
        // Hands are scanned in the order player, opponent 1, 2, 3 with a strict "<", so on equal
        // values the earlier seat keeps the first move. The defender is always the seat after the
        // one who moves.
        if (arrayKartyPlayer != null)
            for (Card card : arrayKartyPlayer)
                if (card.trump && card.value < mladshijKozir1.value) {
                    mladshijKozir1 = card;
                    ktoHodit = KtoHodit.PLAYER;
                    ktoBiet = KtoBiet.OPPONENT1;
                    ktoPodkidivaet1 = KtoPodkidivaet.EMPTY;
                    playerCanMove = true;
                }
        if (arrayKartyOpponent1 != null)
            for (Card card : arrayKartyOpponent1)
                if (card.trump && card.value < mladshijKozir1.value) {
                    mladshijKozir1 = card;
                    ktoHodit = KtoHodit.OPPONENT1;
                    ktoBiet = KtoBiet.OPPONENT2;
                    ktoPodkidivaet1 = KtoPodkidivaet.EMPTY;
                    playerCanMove = false;
                }
        if (arrayKartyOpponent2 != null)
            for (Card card : arrayKartyOpponent2)
                if (card.trump && card.value < mladshijKozir1.value) {
                    mladshijKozir1 = card;
                    ktoHodit = KtoHodit.OPPONENT2;
                    ktoBiet = KtoBiet.OPPONENT3;
                    ktoPodkidivaet1 = KtoPodkidivaet.EMPTY;
                    playerCanMove = false;
                }
        if (arrayKartyOpponent3 != null)
            for (Card card : arrayKartyOpponent3)
                if (card.trump && card.value < mladshijKozir1.value) {
                    mladshijKozir1 = card;
                    ktoHodit = KtoHodit.OPPONENT3;
                    ktoBiet = KtoBiet.PLAYER;
                    ktoPodkidivaet1 = KtoPodkidivaet.EMPTY;
                    playerCanMove = false;
                }
        if (ktoHodit == KtoHodit.PLAYER) playerCanMove = true;

        //эта строчка здесь от переключения очередности зависит:
        finalArrayKartyKtoHodit = setKtoHodit();
        finalArrayKartyKtoBiet = setKtoBiet();
        mladshijKozir = mladshijKozir1;
        // The 1.2 s wait outlasts dealing a full hand (0.15 s delay plus a 0.4 s move), so the
        // lowest trump is shown after the cards have landed.
        stage.addAction(sequence(delay(1.2f),run(new Runnable() {
            @Override
            public void run() {
                if (ktoHodit == KtoHodit.PLAYER) {
                    setPodskazkaText("Ваш ход");
                } else if (ktoHodit == KtoHodit.OPPONENT1) setTextOpponent(arrayKartyOpponent1, "младший\nкозырь");
                else if (ktoHodit == KtoHodit.OPPONENT2) setTextOpponent(arrayKartyOpponent2, "младший\nкозырь");
                else if (ktoHodit == KtoHodit.OPPONENT3) setTextOpponent(arrayKartyOpponent3, "младший\nкозырь");

                //если младший козырь у соперника (не значение по умолчанию) - показываем его, иначе переходим к ходу:
                if (mladshijKozir!=null && mladshijKozir != null && ktoHodit != KtoHodit.PLAYER && mladshijKozir.value < 1000)
                    showMladshijKozir(mladshijKozir);
                else switchHod();
            }
        })));
    }

    private void showMladshijKozir(final Card mladshijKozir) {
        // The face is shown only for the reveal. The card stays in the opponent's hand.
        mladshijKozir.setTexture(mladshijKozir.arrayId);
        float x=mladshijKozir.getX(),y=mladshijKozir.getY();
        // The card drops by two squares in 0.3 s, stays 0.5 s, returns in 0.3 s, and turns face
        // down again before play starts.
        mladshijKozir.addAction(sequence(moveTo(x,y-game.square18*2f,.3f),delay(.5f),moveTo(x,y,.3f), run(new Runnable(){
            @Override
            public void run() {
                mladshijKozir.rubaska();
                switchHod();
            }
        })));
    }

    public void vzalBeforePodkidivaet() {
        playerCanMove = false;
        setTextOpponent(finalArrayKartyKtoHodit, "пас");
        //во время взятия возможно то что появится еще один который будет ПОДКИДЫВАТЬ:
        finalArrayKartyKtoHodit = setKtoPodkidivaet();
        if (countPlayers() > 2) setTextOpponent(finalArrayKartyKtoHodit, "подкидывает");
        setTextOpponent(finalArrayKartyKtoBiet, "беру");
        //если подкидывает соперник - ход переходит к нему,
        //иначе (никто не подкидывает или ходит и подкидывает игрок) отбивающийся берёт карты
        if (finalArrayKartyKtoHodit != null && (ktoHodit != KtoHodit.PLAYER || ktoPodkidivaet1 != KtoPodkidivaet.PLAYER))
            switchHod();
        else vzal(finalArrayKartyKtoBiet);
    }


    public void bitoBeforePodkidivaet() {
        playerCanMove = false;
        setTextOpponent(finalArrayKartyKtoHodit, "пас");
        finalArrayKartyKtoHodit = setKtoPodkidivaet();
        if (countPlayers() > 2) setTextOpponent(finalArrayKartyKtoHodit, "подкидывает");
        //если подкидывать некому
        if (finalArrayKartyKtoHodit == null) {
            //если условие взятия не выставлено - бито
            if (switchUserCondition != vzal) bitoAfterPodkidivaet();
                //иначе условие взятия равно и все же взять можно
            else {
                // With no defender hand the round ends as bito.
                if (finalArrayKartyKtoBiet != null) vzal(finalArrayKartyKtoBiet);
                else bitoAfterPodkidivaet();
            }
        }
        //если и ходит, и подкидывает игрок - сразу бито
        else if (ktoHodit == KtoHodit.PLAYER && ktoPodkidivaet1 == KtoPodkidivaet.PLAYER)
            bitoAfterPodkidivaet();
            //иначе ход переходит подкидывающему
        else switchHod();
    }


    public void bitoAfterPodkidivaet() {
        ktoPodkidivaet1 = KtoPodkidivaet.EMPTY;
        // Round state is reset before the cards leave the table.
        switchUserCondition = 0;
        setPodskazkaText("");
        setTextOpponent(finalArrayKartyKtoHodit, "пас");
        firstCon = false;
        // The hint is moved off screen rather than removed from the stage.
        if (hint != null) hint.setPosition(-MyGame.screenHeight,-MyGame.screenHeight);

        skolkoKartNaStolePoslePerevoda = 0;
        if (buttonUser != null) {
            playerCanMove = false;
        }
        playerCanMove = false;
        //карты со стола уходят в бито
        for (int n = arrayKartyStol.size(); n > 0; n--) {
            Card card = arrayKartyStol.get(n - 1);
            card.setTouchable(Touchable.disabled);
            final int finalN = n;
            card.addAction(sequence(delay(.3f), moveTo(0f - game.square18 * 4, MyGame.screenHeight / 2f - game.square18 * 8, .3f), run(new Runnable() {
                @Override
                public void run() {
                    // n == 1 is the card at index 0, the first one put on the table.
                    if (finalN == 1) {
                        //в режиме 5 козырем становится масть последней карты со стола:
                        if (MyPreferense.getInstance().getPrefGame() == 5) {
                            // This is read before the table is cleared below, while the last card
                            // is still in the list.
                            Card lastCard = arrayKartyStol.get(arrayKartyStol.size() - 1);
                            kozir = lastCard.suit;
                            suit.mast(kozir);
                            // Only cards in hands get their trump flag renewed.
                            if (arrayKartyPlayer != null)
                                for (int i = 0; i < arrayKartyPlayer.size(); i++) {
                                    Card card = arrayKartyPlayer.get(i);
                                    if (card.suit == kozir) card.trump = true;
                                    else card.trump = false;
                                }
                            if (arrayKartyOpponent1 != null)
                                for (int i = 0; i < arrayKartyOpponent1.size(); i++) {
                                    Card card = arrayKartyOpponent1.get(i);
                                    if (card.suit == kozir) card.trump = true;
                                    else card.trump = false;
                                }
                            if (arrayKartyOpponent2 != null)
                                for (int i = 0; i < arrayKartyOpponent2.size(); i++) {
                                    Card card = arrayKartyOpponent2.get(i);
                                    if (card.suit == kozir) card.trump = true;
                                    else card.trump = false;
                                }
                            if (arrayKartyOpponent3 != null)
                                for (int i = 0; i < arrayKartyOpponent3.size(); i++) {
                                    Card card = arrayKartyOpponent3.get(i);
                                    if (card.suit == kozir) card.trump = true;
                                    else card.trump = false;
                                }
                        }
                        // The table moves to bito only after the trump is taken from it.
                        arrayKartyBito.addAll(arrayKartyStol);
                        arrayKartyStol.clear();
                        if (arrayKartyOpponent1 != null) setTextOpponent(arrayKartyOpponent1, "");
                        if (arrayKartyOpponent2 != null) setTextOpponent(arrayKartyOpponent2, "");
                        if (arrayKartyOpponent3 != null) setTextOpponent(arrayKartyOpponent3, "");
                        switchPointTable = 0;
                        setBitoRubaska();
                        switchBeretKartySkolody();
                    }
                }
            })));
        }
    }

    //после бито игроки добирают карты из колоды, начиная с того, кто ходил
    private void switchBeretKartySkolody() {
        playerCanMove = false;
        //если в колоде есть карты
        if (arrayKartyKoloda != null && arrayKartyKoloda.size() > 0) {
            if (ktoHodit == KtoHodit.OPPONENT1) {
                beretKartySkolody(arrayKartyOpponent1, sopernik1X, sopernik1Y);
                beretKartySkolody(arrayKartyOpponent2, sopernik2X, sopernik2Y);
                beretKartySkolody(arrayKartyOpponent3, sopernik3X, sopernik3Y);
                beretKartySkolody(arrayKartyPlayer, playerX, playerY);
            } else if (ktoHodit == KtoHodit.OPPONENT2) {
                beretKartySkolody(arrayKartyOpponent2, sopernik2X, sopernik2Y);
                beretKartySkolody(arrayKartyOpponent3, sopernik3X, sopernik3Y);
                beretKartySkolody(arrayKartyPlayer, playerX, playerY);
                beretKartySkolody(arrayKartyOpponent1, sopernik1X, sopernik1Y);
            } else if (ktoHodit == KtoHodit.OPPONENT3) {
                beretKartySkolody(arrayKartyOpponent3, sopernik3X, sopernik3Y);
                beretKartySkolody(arrayKartyPlayer, playerX, playerY);
                beretKartySkolody(arrayKartyOpponent1, sopernik1X, sopernik1Y);
                beretKartySkolody(arrayKartyOpponent2, sopernik2X, sopernik2Y);
            } else if (ktoHodit == KtoHodit.PLAYER) {
                beretKartySkolody(arrayKartyPlayer, playerX, playerY);
                beretKartySkolody(arrayKartyOpponent1, sopernik1X, sopernik1Y);
                beretKartySkolody(arrayKartyOpponent2, sopernik2X, sopernik2Y);
                beretKartySkolody(arrayKartyOpponent3, sopernik3X, sopernik3Y);
            }
            // The 0.9 s wait lets the draws land (at most 0.55 s each) before the end check and
            // the turn change.
            stage.addAction(sequence(delay(.9f),run(new Runnable() {
                @Override
                public void run() {
                    // ktoHodit still holds the old mover while the draw order is picked above. It
                    // advances only after the draws are queued.
                    checkFinish();
                    setKtoHoditNext();
                    setKtoBietNext();
                    switchHod();
                }
            })));
        } else {
            checkFinish();
            setKtoHoditNext();
            setKtoBietNext();
            switchHod();
        }
    }
}
