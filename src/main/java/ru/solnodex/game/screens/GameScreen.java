/*
 * Runs one match of a shedding card game on a libGDX Stage. It builds and shuffles a 36-card deck,
 * deals to the player and to one, two or three computer seats, and moves play forward through
 * chains of delayed stage actions. Turn state lives in shared fields that most methods read and
 * rewrite: the ktoHodit, ktoBiet and ktoPodkidivaet1 enums, the finalArrayKartyKtoHodit and
 * finalArrayKartyKtoBiet lists, switchUserCondition and playerCanMove. A round starts with a lead
 * and goes through the moveToTable* animations, whose callbacks call the next actor, until
 * bitoAfterPodkidivaet or vzal clears the table and switchBeretKartySkolody refills the hands.
 * Seats are told apart by list identity, and a null list is a seat out of play.
 */
package ru.solnodex.game.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.util.ArrayList;
import java.util.Random;

import ru.solnodex.game.MyGame;
import ru.solnodex.game.actors.Background;
import ru.solnodex.game.actors.Button;
import ru.solnodex.game.actors.ButtonUser;
import ru.solnodex.game.actors.Card;
import ru.solnodex.game.actors.CommonActor;
import ru.solnodex.game.actors.Suit;
import ru.solnodex.game.actors.Tint;
import ru.solnodex.game.utility.MyPreferense;
import ru.solnodex.game.utility.Rectangle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import java.util.Collections;
import ru.solnodex.game.utility.LoadTexture;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

/**
 * Screen for one card game: it holds the deck, the table, the player's hand and up to three
 * opponent hands, and lays out their cards on a single Stage. Turn order and roles are tracked by
 * the three Kto enums.
 */
public class GameScreen implements Screen {

    //элементы игры
    final MyGame game;

    enum Win {
        DRAW,
        PLAYER,
        OPPONENT1,
        OPPONENT2,
        OPPONENT3,
    }
    Win win = null;
    //Определение кто кому бьет
    enum KtoBiet {
        OPPONENT1,
        OPPONENT2,
        OPPONENT3,
        PLAYER,
    }
    /**
     * Seat that must cover the cards on the table. razdaca, setKtoBiet, setKtoBietNext and
     * setAfterPerevodit write it. Every branch that reads it maps the value to the matching hand
     * field, so the value must agree with finalArrayKartyKtoBiet.
     */
    KtoBiet ktoBiet;

    // Кто подкидывает карты
    enum KtoPodkidivaet {
        OPPONENT1,
        OPPONENT2,
        OPPONENT3,
        PLAYER,
        EMPTY,
        NOT_EMPTY,
        NOBODY,
    }
    /**
     * Seat allowed to add cards of table values after the leader. EMPTY means no seat has been
     * given the role this round. vzal and bitoAfterPodkidivaet reset it to EMPTY, and
     * setKtoPodkidivaet sets it. Most turn branches first test for EMPTY, then for PLAYER.
     */
    KtoPodkidivaet ktoPodkidivaet1;
    KtoPodkidivaet ktoPodkidivaet2;

    //Определение кто кого забрал
    enum KtoVzal {
        OPPONENT1,
        OPPONENT2,
        OPPONENT3,
        PLAYER,
        EMPTY,
    }
    /**
     * Seat that last took the table. hodSopernikToTable and hodUserToTable reset it to EMPTY when
     * a move starts, and vzal sets it. setKtoHoditNext skips this seat, so a seat that has just
     * taken does not lead next.
     */
    KtoVzal ktoVzal;

    // Кто ходит
    enum KtoHodit {
        DRAW,
        OPPONENT1,
        OPPONENT2,
        OPPONENT3,
        PLAYER,
        THE_END,
    }
    /**
     * Seat leading the current round. openFinish sets THE_END. No branch of setKtoHodit or
     * setKtoHoditNext matches THE_END, so after the match ends neither of them finds a new leader.
     */
    KtoHodit ktoHodit;

    /**
     * Game actors go on a FitViewport stage that receives all input. The background has its own
     * StretchViewport stage, so it fills the window whatever the aspect ratio. Both stages draw
     * with game.batch, and render draws the background stage first.
     */
    private Stage stage;
    private Stage stageBackground;

    boolean soundOn;
    int coins = 0;
    int diamonds = 0;
    int colorFon;

    Group exit_group;
    Group finish_group;
    CommonActor win_lose;

    Button buttonHome;

    ButtonUser okNacalo;
    ButtonUser okKonec;

    Button buttonSandwich;
    Button buttonSound;

    boolean sendvicOpen;
    CommonActor flash;

    ButtonUser buttonUser;

    Tint tint;
    Tint tintOpponent1;
    Tint tintOpponent2;
    Tint tintOpponent3;
    Tint tintGoldUser;

    CommonActor hint;

    CommonActor kubok;
    int crownTexture;
    //значки
    int crownGold = 4;
    int crownSilver = 5;
    int crownBronze = 6;
    int crownDurak = 7;
    String place;

    int winMoney;

    Label labelOpponent1;
    Label labelOpponent2;
    Label labelOpponent3;

    Label labelKolodaCountText;
    String zadanieText;

    Label labelPodskazkaText;

    /**
     * Pause in seconds that switchHod waits before it acts. startGame sets it from the speed
     * preference: level 1 gives 2 s, level 2 gives 1.5 s, level 3 gives 0.5 s and level 4 gives
     * 0.1 s. Any other level keeps 0.5 s.
     */
    float gameSpeed = 0.5f;

    Suit suit;

    Rectangle blackKvadrat;
    Rectangle blackPlaska;

    static float delayHodSopernik;
    static float delaySecond;

    int rubaskaId = 1;
    /**
     * Marker value. switchUserCondition is compared with it to tell a take from a beaten-off
     * round; bitoUser marks a beaten-off round.
     */
    int vzal = 1;
    int bitoUser = 2;
    int vzalUser = 3;

    float sceneWidth;
    float poitToStart;
    float moveN;
    float pointZeroY;
    float pointZeroX;
    //переключатели
    int switchPointTable;
    /**
     * Equals vzal once the defender has announced a take. moveToTableBietSopernik sets it to
     * bitoUser when every card is covered, and vzal or bitoAfterPodkidivaet set it back to 0. The
     * turn handlers only test whether it equals vzal, so bitoUser and 0 lead to the same branches.
     */
    int switchUserCondition;
    float touchDownKartY;
    int rotateKart;
    /**
     * Bots also write the first uncovered table card here in bietSopernik. perevoditSopernik
     * writes the card a bot transfers. Every beat and transfer rule compares against whatever card
     * this field holds when the rule runs.
     */
    Card cardHodToTable; // карта которой ходит User
    Card cardVibral;
    int idKartInUserArray;
    boolean otbilSopernik;
    int lastIndexArrayUser;
    int skolkoKartPosel222;
    int skolkoKartNaStolePoslePerevoda;
    int perevelUserSwitch;
    int perevelSopernikSwitch;

    float backKartaX = 0;
    float backKartaY = 0;
    int backKartaZ = 0;
    boolean estRangNaStole;
    boolean vibralKartuUser;
    boolean perevel;
    boolean alreadyVibral;
    boolean alreadyDragging;
    // первый кон: подкидывать можно не больше 5 карт
    boolean firstCon;
    /**
     * Set by the two-player branch of checkWin and by createFinishGroup. hodSopernikToTable,
     * bietSopernik and both moveToTable callbacks check it and stop, so no further bot action is
     * taken once it is true.
     */
    boolean konecIgri;
    int zIndex;
    boolean draw;
    int lastKartRang;
    int lastKartMast;
    boolean isEnter;
    float coofDlaDelenia;

    float startDragKartaX;
    float startDragKartaY;
    int skolkoKartMoveFirst;
    int skolkoKartMoveSecond;
    int beforeLastKartRang;
    int beforeLastKartMast;
    int hodUser;
    int hodSopernik;
    int bietUser;
    int chejHod;
    boolean uzeKonec;
    float moveYFirst;
    float moveYSecond;
    // Текущая визуал.позиция карт на столе
    float positionX;
    /**
     * Both values are written by switchPointTable for a new lead and by the moveToTableBiet*
     * methods for the spot of the card being covered. Each writer passes them straight into its
     * own moveTo action, so a later write cannot move a card already in flight.
     */
    float positionY;
    boolean sortMast;
    int kozir;
    int minRangKozir;
    Actor actor;
    String nameOfactor;
    boolean showTextKonecIgri;
    String konecIgriText;

    //для игроков
    ArrayList<Card> arrayKartyKoloda = new ArrayList<Card>();
    /**
     * Cards are dealt from the end of the deck list above, at index size-1. Index 0 stays as the
     * face-up trump card, and index 1 as well in game mode 3. The player list is set to null by
     * checkFinish once the player is out, which removes the player from every rotation.
     */
    ArrayList<Card> arrayKartyPlayer = new ArrayList<Card>();
    /**
     * Opponent 1 is present in every seat count. Like the other hands it is set to null by
     * checkFinish when it runs out of cards while the deck is empty.
     */
    ArrayList<Card> arrayKartyOpponent1 = new ArrayList<Card>();
    /**
     * Stays null unless startGame sees 3 or 4 players. Every turn method treats a null list as a
     * seat that is not in play and skips it; an empty but non-null list is still given turns.
     */
    ArrayList<Card> arrayKartyOpponent2;
    ArrayList<Card> arrayKartyOpponent3;

    /**
     * Hand of the current leader. During the add-on phase it is replaced by the hand of the
     * ktoPodkidivaet1 seat. It is null when no seat qualifies, and it is compared by reference
     * with the hand fields.
     */
    ArrayList<Card> finalArrayKartyKtoHodit = null;
    /**
     * Hand of the current defender, kept in step with ktoBiet by razdaca, setKtoBietNext and
     * setAfterPerevodit. hodSopernikToTable returns without moving when it is null.
     */
    ArrayList<Card> finalArrayKartyKtoBiet = null;

    Card spriteCard;
    Card rubaska;
    Card rubaskaToMoveFirst;

    //координаты сторон руки:
    float sopernik1X = 0;
    float sopernik1Y = 0;
    float sopernik2X = 0;
    float sopernik2Y = 0;
    float sopernik3X = 0;
    float sopernik3Y = 0;
    float playerX = 0;
    float playerY = 0;

    int playersCount = 4;

    /**
     * Place trackers stay at 0 while the place is open. Afterwards each holds the seat that took
     * the place: 1 for the player and 2 to 4 for opponents 1 to 3. checkWin fills them strictly in
     * this order.
     */
    int winFirst = 0;
    int winSecond = 0;
    int winThird = 0;
    int lost = 0;

    /**
     * Set to true whenever the player's hand is picked as mover or beater, and back to false
     * whenever the player must wait.
     */
    boolean playerCanMove = false;

    //массив открытых карт на столе
    ArrayList<Card> arrayKartyStol = new ArrayList<Card>();
    /**
     * Cards that have left play. bitoAfterPodkidivaet appends the whole table here, and
     * setBitoRubaska then turns every card in the list face down.
     */
    ArrayList<Card> arrayKartyBito = new ArrayList<Card>();

    /**
     * Added to the stage only when the player drops a trump that could transfer. The player then
     * chooses between transferring with it and beating with it. Both buttons are removed as soon
     * as either one is pressed.
     */
    ButtonUser knopkaPerevestiUser;
    ButtonUser knopkaOtbitUser;

    Random random = new Random();

    /**
     * The stages are created before createPeremen because startGame, which createPeremen calls,
     * adds actors to both of them. Only the game stage is registered as the input processor.
     */
    public GameScreen(MyGame game) {
        this.game = game;

        stage = new Stage(new FitViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()), game.batch);
        stageBackground = new Stage(new StretchViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()), game.batch);
        Gdx.input.setInputProcessor(stage);

        // createPeremen also starts the game, so shuffling, dealing and the first delayed turn
        // actions are all set up while this constructor is still running.
        createPeremen();
    }

    /**
     * Resets the per-match counters and flags and then calls startGame. hodUser, hodSopernik and
     * bietUser are given the codes 1, 2 and 3, which chejHod takes later.
     */
    public void createPeremen() {

        firstCon = true;
        positionX = 0;
        positionY = 0;
        kozir = 0;
        zIndex = 0;
        coofDlaDelenia = 0;
        poitToStart = 0;
        moveN = 0;

        chejHod = 0;
        hodUser = 1;
        hodSopernik = 2;
        bietUser = 3;
        konecIgri = false;
        estRangNaStole = false;
        vibralKartuUser = false;
        sendvicOpen = false;
        zadanieText = " ";
        konecIgriText = " ";
        uzeKonec = false;
        lastKartRang = 0;
        lastKartMast = 0;
        moveYFirst = 0;
        moveYSecond = 0;
        skolkoKartMoveFirst = 0;
        skolkoKartMoveSecond = 0;
        beforeLastKartRang = 0;
        beforeLastKartMast = 0;
        alreadyVibral = false;
        alreadyDragging = false;
        idKartInUserArray = 0;
        skolkoKartNaStolePoslePerevoda = 0;
        perevelSopernikSwitch = 1;
        lastIndexArrayUser = 0;

        startGame();
    }

    public void startGame() {

        // On the web build, when the platform tag matches one of two values, a rewarded ad is
        // preloaded. render later checks MyGame.rewarded and credits the reward through
        // addRewardedCoins.
        if (Gdx.app.getType().equals(Application.ApplicationType.WebGL) && (MyGame.htmlPlatform == "ok" || MyGame.htmlPlatform == "vk")) {
            MyGame.loadRewardedAd();
        }

        // In portrait mode the banner height is taken off the usable screen height. Almost every y
        // position below also adds getBannerHeight, which lifts the layout above the banner.
        if(MyPreferense.getInstance().getPrefPortrait()) {
            MyGame.screenHeight = (Gdx.graphics.getHeight() - getBannerHeight());
        } else {
            MyGame.screenHeight = Gdx.graphics.getHeight();
        }

        sceneWidth = Gdx.graphics.getWidth();

        pointZeroX = (sceneWidth/2) - game.square18 * 8;
        // The player's draw target is centred and three units below the bottom edge. Drawn cards
        // fly there first, and poradokUser then lays out the final hand.
        playerX = sceneWidth/2;
        playerY = ((-game.square18 * 3) + getBannerHeight());

        playersCount = MyPreferense.getInstance().getPrefPlayersCount();
        // The speed preference only sets the switchHod delay. Card flight times stay fixed in the
        // move methods.
        switch (MyPreferense.getInstance().getPrefSpeed()) {
            case 1:
                gameSpeed = 2f;
                break;
            case 2:
                gameSpeed = 1.5f;
                break;
            case 3:
                gameSpeed = 0.5f;
                break;
            case 4:
                gameSpeed = 0.1f;
                break;
            default:
                gameSpeed = 0.5f;
                break;
        }

        // Game types 0 and 1 report a start to the service interface. Later code checks further
        // modes, numbered 2 to 6, which send no report here.
        if (MyPreferense.getInstance().getPrefGame() == 0) {
            if (game.serviceInterface != null) {
                game.serviceInterface.startProstoj();
            }
        } else if (MyPreferense.getInstance().getPrefGame() == 1) {
            if (game.serviceInterface != null) {
                game.serviceInterface.startPerevodnoj();
            }
        }

        // All three opponent labels start at the same spot above the top edge. Only the branch for
        // the chosen seat count moves the labels it uses, so the unused labels stay off-screen.
        labelOpponent1 = new Label("", game.labelStyle);
        labelOpponent1.setPosition(0.1f * game.square18, MyGame.screenHeight + game.square18 * 3 + getBannerHeight());
        labelOpponent2 = new Label("", game.labelStyle);
        labelOpponent2.setPosition(0.1f * game.square18, MyGame.screenHeight + game.square18 * 3 + getBannerHeight());
        labelOpponent3 = new Label("", game.labelStyle);
        labelOpponent3.setPosition(0.1f * game.square18, MyGame.screenHeight + game.square18 * 3 + getBannerHeight());

        // With two players the only opponent sits at top centre. With three, the two opponents sit
        // at the upper left and upper right. With four, opponent 2 takes top centre between them.
        // Opponent lists beyond the count stay null, which keeps those seats out of every turn
        // method.
        if (playersCount == 2) {
            sopernik1X = (sceneWidth/2);
            sopernik1Y = ((MyGame.screenHeight) - game.square18 * 3 + getBannerHeight());
            labelOpponent1.setAlignment(Align.center);
            labelOpponent1.setPosition((sceneWidth/2), (MyGame.screenHeight) - game.square18 * 1 + getBannerHeight());
        } else if (playersCount == 3) {
            arrayKartyOpponent2 = new ArrayList<Card>();
            sopernik1X = (game.square18 * 3);
            sopernik1Y = ((MyGame.screenHeight) - game.square18 * 5.5f + getBannerHeight());
            labelOpponent1.setAlignment(Align.left);
            labelOpponent1.setPosition(0.3f * game.square18, (MyGame.screenHeight) - game.square18 * 3 + getBannerHeight());
            sopernik2X = (sceneWidth-game.square18*2.5f);
            sopernik2Y = ((MyGame.screenHeight) - game.square18 * 5.5f + getBannerHeight());
            labelOpponent2.setAlignment(Align.right);
            labelOpponent2.setPosition((sceneWidth-0.3f * game.square18), (MyGame.screenHeight) - game.square18 * 3 + getBannerHeight());

        } else if (playersCount == 4) {
            arrayKartyOpponent2 = new ArrayList<Card>();
            arrayKartyOpponent3 = new ArrayList<Card>();
            sopernik1X = (game.square18 * 3);
            sopernik1Y = ((MyGame.screenHeight) - game.square18 * 5.5f + getBannerHeight());
            labelOpponent1.setAlignment(Align.left);
            labelOpponent1.setPosition(0.3f * game.square18, (MyGame.screenHeight) - game.square18 * 3 + getBannerHeight());
            sopernik2X = (sceneWidth/2);
            sopernik2Y = ((MyGame.screenHeight) - game.square18 * 3 + getBannerHeight());
            labelOpponent2.setAlignment(Align.center);
            labelOpponent2.setPosition((sceneWidth/2), (MyGame.screenHeight) - game.square18 * 1 + getBannerHeight());
            sopernik3X = (sceneWidth - game.square18 * 2.5f);
            sopernik3Y = ((MyGame.screenHeight) - game.square18 * 5.5f + getBannerHeight());
            labelOpponent3.setAlignment(Align.right);
            labelOpponent3.setPosition((sceneWidth-0.3f * game.square18), (MyGame.screenHeight) - game.square18 * 3 + getBannerHeight());
        }

        Background background = new Background();
        background.setTexture(MyPreferense.getInstance().getBackground());
        background.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        background.setPosition(0, 0);
        stageBackground.addActor(background);

        labelPodskazkaText = new Label("", game.labelStyle);
        labelPodskazkaText.setSize(0,0);
        labelPodskazkaText.setPosition(sceneWidth - game.square18 * 0.5f, game.square18 * 10 + getBannerHeight());
        labelPodskazkaText.setAlignment(Align.right);
        labelPodskazkaText.setTouchable(Touchable.disabled);
        stage.addActor(labelPodskazkaText);

        labelKolodaCountText = new Label("", game.labelStyle);
        labelKolodaCountText.setSize(0,0);
        labelKolodaCountText.setPosition(game.square18 * 0.5f, MyGame.screenHeight/2 - game.square18 * 6.5f + getBannerHeight());
        labelKolodaCountText.setAlignment(Align.left);
        labelKolodaCountText.setTouchable(Touchable.disabled);
        stage.addActor(labelKolodaCountText);

        Label labelPrefGame = new Label(" ", game.labelStyle);
        if(MyPreferense.getInstance().getPrefGame() == 0) {
            labelPrefGame.setText("подкидной");
        } else {
            labelPrefGame.setText("переводной");
        }

        labelPrefGame.setSize(0,0);
        labelPrefGame.setPosition(game.square18 * 0.5f, MyGame.screenHeight - game.square18 * 0.5f + getBannerHeight());
        labelPrefGame.setAlignment(Align.left);
        labelPrefGame.setTouchable(Touchable.disabled);
        stage.addActor(labelPrefGame);

        Label labelBet = new Label(" ", game.labelStyle);
        labelBet.setText("ставка: "+ MyPreferense.getInstance().getBet());
        labelBet.setSize(0,0);
        labelBet.setPosition(game.square18 * 0.5f, MyGame.screenHeight - game.square18 * 1.5f + getBannerHeight());
        labelBet.setAlignment(Align.left);
        labelBet.setTouchable(Touchable.disabled);
        stage.addActor(labelBet);

        // Builds 36 cards. r / 9 + 1 gives suits 1 to 4 and r % 9 + 1 gives values 1 to 9, so r =
        // 20 becomes suit 3, value 3. arrayId keeps r, and setTexture(arrayId) is used later to
        // turn a card face up again.
        for (int r = 0; r < 36; r++) {

            int suit = r / 9 + 1; // масти 1 2 3 4
            int value = (r % 9) + 1; // значения 1..9

            spriteCard = new Card(suit, value, MyPreferense.getInstance().getCard());
            spriteCard.setName("karta" + r);
            spriteCard.name = spriteCard.getName();
            spriteCard.setTexture(r);

            // Every card gets the drag listener here, including cards that will go to opponents.
            // Touch is disabled at once, and only poradokUser enables it, for the player's cards.
            viborKartyUserDrag(spriteCard);

            spriteCard.setTouchable(Touchable.disabled);
            arrayKartyKoloda.add(spriteCard);
            spriteCard.suit = suit;
            spriteCard.value = value;
            spriteCard.arrayId = r;
        }

        // Shuffles and then checks the end of the deck, which is dealt first.
        shuffleAndCheckIfOneColor();

        // The hint frame is parked at negative coordinates off-screen. Moving it back there is how
        // every method hides it.
        hint = new CommonActor();
        hint.setTexture(12);
        hint.setPosition(-MyGame.screenHeight, -MyGame.screenHeight);
        hint.setSize(3.3f * game.square18, 4.5f * game.square18);
        stage.addActor(hint);

        // sozdaemKnopkuUser runs before razdaca because the delayed turn flow that razdaca
        // schedules shows buttonUser. createPlaska runs after the deal and adds the opponent
        // labels on top of the earlier actors.
        sozdaemKnopkuUser();
        razdaca();
        createPlaska();
        sozdaemSendvic();
        loadAd();
    }

    // перемешиваем заново, пока последние шесть карт колоды одного цвета
    public void shuffleAndCheckIfOneColor() {
        // Shuffles again until the six cards at the end of the deck contain a suit from {1, 3} and
        // a suit from {2, 4}. For 36 cards the loop checks i = 35 down to 30. These six cards are
        // the player's first hand, because razdaca deals the player first from the end.
        boolean changeCard = true;
        while (changeCard) {
            changeCard = false;
            game.shuffle(arrayKartyKoloda);
            boolean red = true;
            boolean black = true;
            for (int i = arrayKartyKoloda.size() - 1; i > arrayKartyKoloda.size() - 7; i--) {
                Card spriteCard = arrayKartyKoloda.get(i);
                // Suits 1 and 3 clear the black flag and suits 2 and 4 clear the red flag. If
                // either flag is still set after six cards, all six came from one group and the
                // loop shuffles again.
                if (spriteCard.suit == 1 || spriteCard.suit == 3) {
                    black = false;
                }
                if (spriteCard.suit == 2 || spriteCard.suit == 4) {
                    red = false;
                }
            }
            if (black || red) {
                changeCard = true;
            }
        }
    }

    public void setPodskazkaText(String text) {
        labelPodskazkaText.setText(text);
    }

    public void setKolodaCountText(String text) {
        labelKolodaCountText.setText(text);
    }

    private void createBlackKvadrat() {
        blackKvadrat = new Rectangle(0, 0, sceneWidth, MyGame.screenHeight, Color.BLACK);
        blackKvadrat.getColor().a = 0.5f;
        stage.addActor(blackKvadrat);
    }


    /**
     * Builds the three reusable buttons once. They are added to and removed from the stage as the
     * turn flow needs, and they keep their listeners the whole time, so every call site must
     * remove a button before adding it again.
     */
    public void sozdaemKnopkuUser() {
        knopkaPerevestiUser = new ButtonUser();
        knopkaPerevestiUser.setName("knopkaPerevestiUser");
        knopkaPerevestiUser.setSize(game.square18 * 6f, game.square18 * 2f);
        knopkaPerevestiUser.setPosition(sceneWidth / 2f + game.square18 * 1f,
                MyGame.screenHeight / 2f + getBannerHeight());
        knopkaPerevestiUser.knopka_perevesti();
        // Pressing transfer plays the held trump as a new lead. perevel is still true from
        // perevoditUser, so the landing callback in moveToTableHodUser moves the roles on.
        knopkaPerevestiUser.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (MyPreferense.getInstance().getPrefSound()) {
                    LoadTexture.button_sound.play();
                }
                if (knopkaPerevestiUser != null) {
                    knopkaPerevestiUser.remove();
                }
                if (knopkaOtbitUser != null) {
                    knopkaOtbitUser.remove();
                }
                // playerCanMove was cleared when the choice buttons appeared. It is raised here
                // only for the hand-off, because moveToTableHodUser clears it again at once.
                playerCanMove = true;
                arrayKartyStol.add(cardHodToTable);
                arrayKartyPlayer.remove(cardHodToTable);
                moveToTableHodUser(cardHodToTable);
                poradokUser();
                return true;
            }
        });
        knopkaOtbitUser = new ButtonUser();
        knopkaOtbitUser.setName("knopkaOtbitUser");
        knopkaOtbitUser.setSize(game.square18 * 6f, game.square18 * 2f);
        knopkaOtbitUser.setPosition(sceneWidth / 2f - game.square18 * 7f,
                MyGame.screenHeight / 2f + getBannerHeight());
        knopkaOtbitUser.knopka_otbit();
        // Pressing beat sends the same cardHodToTable to bietUser, which checks the beat rules
        // again. bietUser needs playerCanMove to be true, which is why the flag is raised just
        // before the call.
        knopkaOtbitUser.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (MyPreferense.getInstance().getPrefSound()) {
                    LoadTexture.button_sound.play();
                }
                if (knopkaPerevestiUser != null) {
                    knopkaPerevestiUser.remove();
                }
                if (knopkaOtbitUser != null) {
                    knopkaOtbitUser.remove();
                }
                playerCanMove = true;
                bietUser();
                poradokUser();
                return true;
            }
        });


        // One button whose face is set by knopkaPas, knopkaBeru or knopkaBito. Its handler works
        // out what a press means from the turn fields, not from the face it is showing.
        buttonUser = new ButtonUser();
        buttonUser.setName("knopkaUser");
        buttonUser.setSize(game.square18 * 6f, game.square18 * 2f);
        buttonUser.setPosition(sceneWidth - game.square18 * 7f, game.square18 * 1f + getBannerHeight());

        buttonUser.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (MyPreferense.getInstance().getPrefSound()) {
                    LoadTexture.button_sound.play();
                }
                // A press only counts while playerCanMove is true. The flag is cleared first so
                // that a second tap in the same moment does not run the turn logic twice.
                if (playerCanMove) {
                    playerCanMove = false;
                    if (buttonUser != null) {
                        buttonUser.remove();
                    }
                    // The player is neither the leader nor the ktoPodkidivaet1 seat, so the player
                    // is the defender giving up. If no add-on seat has been picked yet, the take
                    // is recorded and one is looked for first. Otherwise the player takes the
                    // table at once.
                    if (ktoHodit != KtoHodit.PLAYER && ktoPodkidivaet1 != KtoPodkidivaet.PLAYER) {
                        if (ktoPodkidivaet1 == KtoPodkidivaet.EMPTY) {
                            switchUserCondition = vzal;
                            vzalBeforePodkidivaet();
                        } else {
                            vzal(arrayKartyPlayer);
                        }
                    } else if (switchUserCondition == vzal) {
                        // The player is attacking and the bot defender has already said it takes.
                        // If no add-on seat was picked yet, vzalBeforePodkidivaet looks for one.
                        // Otherwise the defender takes the table now.
                        if (ktoPodkidivaet1 == KtoPodkidivaet.EMPTY) {
                            if (ktoBiet == KtoBiet.OPPONENT1) {
                                vzalBeforePodkidivaet();
                            } else if (ktoBiet == KtoBiet.OPPONENT2) {
                                vzalBeforePodkidivaet();
                            } else if (ktoBiet == KtoBiet.OPPONENT3) {
                                vzalBeforePodkidivaet();
                            }
                        } else {
                            if (ktoBiet == KtoBiet.OPPONENT1) {
                                vzal(arrayKartyOpponent1);
                            } else if (ktoBiet == KtoBiet.OPPONENT2) {
                                vzal(arrayKartyOpponent2);
                            } else if (ktoBiet == KtoBiet.OPPONENT3) {
                                vzal(arrayKartyOpponent3);
                            }
                        }
                    } else if (ktoPodkidivaet1 == KtoPodkidivaet.EMPTY) {
                        // From here on the bot defender has covered everything. Before any add-on
                        // seat exists, bitoBeforePodkidivaet looks for one. Otherwise the round
                        // goes to the bito pile.
                        bitoBeforePodkidivaet();
                    } else if (ktoPodkidivaet1 == KtoPodkidivaet.PLAYER
                            && switchUserCondition != vzal) {
                        bitoAfterPodkidivaet();
                    } else if (ktoPodkidivaet1 != KtoPodkidivaet.PLAYER
                            && switchUserCondition != vzal) {
                        bitoAfterPodkidivaet();
                    } else if (ktoBiet == KtoBiet.OPPONENT1) {
                        vzal(arrayKartyOpponent1);
                    } else if (ktoBiet == KtoBiet.OPPONENT2) {
                        vzal(arrayKartyOpponent2);
                    } else if (ktoBiet == KtoBiet.OPPONENT3) {
                        vzal(arrayKartyOpponent3);
                    }
                }
                return true;
            }
        });
    }

	
	/**
	 * Fans an opponent's cards face down at that seat's anchor. Card i is shifted by width / size
	 * * i and tilted. The angle starts at -size and rises by two per card, so five cards get -4,
	 * -2, 0, 2 and 4 degrees. A list that matches no opponent field is anchored at (0, 0).
	 */
	public void poradokSopernik(final ArrayList<Card> arrayKartyWho) {
        float x = 0f, y = 0f;
        float rotate = 0f;
        // A null list is a seat out of play and is skipped.
        if (arrayKartyWho != null) {
            if (arrayKartyWho == arrayKartyOpponent1) {
                x = sopernik1X;
                y = sopernik1Y;
            } else if (arrayKartyWho == arrayKartyOpponent2) {
                x = sopernik2X;
                y = sopernik2Y;
            } else if (arrayKartyWho == arrayKartyOpponent3) {
                x = sopernik3X;
                y = sopernik3Y;
            }
            if (arrayKartyWho.size() > 0) {
                rotate = -arrayKartyWho.size();
                for (int i = 0; i < arrayKartyWho.size(); i++) {
                    Card card = arrayKartyWho.get(i);
                    card.addAction(Actions.rotateTo(0));
                    rotate++;
                    card.rubaska();
                    card.setSize(game.square18 * 2.2f, game.square18 * 3f);
                    // The spread narrows as the hand grows. With six cards of width w the step is
                    // w/6, so the whole fan spans less than two card widths.
                    float xCards = card.getWidth() / arrayKartyWho.size() * i;
                    card.setOrigin(Align.center);
                    stage.addActor(card);
                    card.bitajaKarta = false;
                    // The z index i + 2 keeps later cards above earlier ones and leaves the low
                    // indices to the background actors added first.
                    card.setZIndex(i + 2);
                    card.addAction(Actions.parallel(Actions.moveTo(x - card.getWidth() + xCards, y, 0.1f),
                            Actions.rotateTo(rotate),
                            Actions.scaleTo(1f, 1f)));
                    rotate++;
                }
            }
        }
    }

    /**
     * Sorts and lays out the player's hand along the bottom edge, then enables touch on every
     * card. It is called after almost every move and after a refused drop, which snaps the dragged
     * card back into place.
     */
    public void poradokUser() {
        hint.setPosition(-MyGame.screenHeight, -MyGame.screenHeight);
        if (arrayKartyPlayer != null) {
            if (arrayKartyPlayer.size() > 0) {
                // rotateKart starts at the hand size and drops by two per card. Six cards get
                // tilts of 6, 4, 2, 0, -2 and -4 degrees from left to right.
                rotateKart = arrayKartyPlayer.size();
                sortUser();
                for (int i = 0; i < arrayKartyPlayer.size(); i++) {
                    Card card = arrayKartyPlayer.get(i);
                    card.addAction(Actions.rotateTo(0));
                    float xCards = game.square18;
                    // The step between cards shrinks with hand size: 1.5 units under 12 cards, 1.1
                    // under 14, 1.0 under 17 and 0.8 beyond that.
                    if (arrayKartyPlayer.size() < 12) {
                        xCards = game.square18 * 1.5f;
                    } else if (arrayKartyPlayer.size() < 14) {
                        xCards = game.square18 * 1.1f;
                    } else if (arrayKartyPlayer.size() < 17) {
                        xCards = game.square18 * 1.0f;
                    } else {
                        xCards = game.square18 * 0.8f;
                    }
                    float xGlobal = 0;
                    // The left edge also moves left as the hand grows. For example, 5 cards use
                    // xGlobal = width/2 - 6.6 units with a 1.5-unit step, so the fifth card starts
                    // at width/2 - 0.6 units.
                    if (arrayKartyPlayer.size() <= 2) {
                        xGlobal = sceneWidth / 2f - game.square18 * 3.3f;
                    } else if (arrayKartyPlayer.size() <= 4) {
                        xGlobal = sceneWidth / 2f - game.square18 * 5f;
                    } else if (arrayKartyPlayer.size() < 7) {
                        xGlobal = sceneWidth / 2f - game.square18 * 6.6f;
                    } else {
                        xGlobal = sceneWidth / 2f - game.square18 * 8f;
                    }
                    if (MyPreferense.getInstance().getPrefPortrait()) {
                        card.setPosition(xGlobal + xCards * i, 0 - game.square18 * 1f + getBannerHeight());
                    } else {
                        card.setPosition(xGlobal + xCards * i, 0 - game.square18 * 2);
                    }
                    // The web build tagged "web" uses a smaller card of 5.13 by 7 units.
                    // moveToTableHodUser and moveToTableBietUser match it with a table scale of
                    // 0.65 instead of 0.5.
                    if (Gdx.app.getType().equals(Application.ApplicationType.WebGL)) {
                        if (MyGame.isMobile.equals("web")) {
                            card.setSize(game.square18 * 5.13f, game.square18 * 7f);
                        } else {
                            card.setSize(game.square18 * 6.6f, game.square18 * 9f);
                        }
                    } else {
                        card.setSize(game.square18 * 6.6f, game.square18 * 9f);
                    }
                    card.setOrigin(Align.center);
                    card.setScale(1);
                    card.setZIndex(i + 2);
                    card.addAction(Actions.rotateTo(rotateKart));
                    rotateKart -= 2;
                }
                for (Card k : arrayKartyPlayer) {
                    k.setTouchable(Touchable.enabled);
                    k.bitajaKarta = false;
                }
                // Puts the bottom bar, its tint and the button back above the cards that were just
                // laid out.
                setZindex();
            }
        }
    }

	
	/**
	 * Sorts the hand with Card's own ordering, optionally with a second pass that uses sortMast.
	 * It then moves every trump to the end in sorted order, so trumps sit at the right of the fan.
	 */
	public void sortUser() {
        Collections.sort(arrayKartyPlayer);
        ArrayList<Card> arrayTrump = new ArrayList<Card>();
        // sortMast is raised only for the second sort and is lowered again on every card
        // afterwards, so Card's ordering sees the flag during that pass only.
        if (MyPreferense.getInstance().getPrefSortSuit()) {
            for (int i = 0; i < arrayKartyPlayer.size(); i++) {
                arrayKartyPlayer.get(i).sortMast = true;
            }
            Collections.sort(arrayKartyPlayer);
            for (int i = 0; i < arrayKartyPlayer.size(); i++) {
                arrayKartyPlayer.get(i).sortMast = false;
            }
        }
        // The loop walks from the end so that removing a trump does not shift a card that has not
        // been checked yet.
        for (int i = arrayKartyPlayer.size() - 1; i >= 0; i--) {
            Card card = arrayKartyPlayer.get(i);
            if (card.trump) {
                arrayKartyPlayer.remove(card);
                arrayTrump.add(card);
            }
        }
        Collections.sort(arrayTrump);
        arrayKartyPlayer.addAll(arrayTrump);
    }


    /**
     * Attaches one DragListener per card. touchDown stores the grab point and may show the beat
     * hint, touchDragged moves the card, and touchUp decides by the drop height whether the card
     * is played or sent back.
     */
    public void viborKartyUserDrag(final Card card) {
        card.addListener(new DragListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                startDragKartaX = x;
                startDragKartaY = y;
                // The hint only appears while the match is running and the player may act.
                if (!uzeKonec && playerCanMove) {
                    addHintBietUser(card);
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // A drop counts as a play only when the card ends more than one unit plus the
                // banner height above the bottom. Lower drops call poradokUser, which snaps the
                // card back.
                if (card.getY() > game.square18 + getBannerHeight() && !uzeKonec && playerCanMove) {
                    cardHodToTable = card;
                    // As defender in game mode 1 the player tries perevoditUser, which falls back
                    // to beating. Other modes beat directly. The check for leader or add-on seat
                    // below is separate, so in those roles the same drop is treated as an attack.
                    if (ktoBiet == KtoBiet.PLAYER) {
                        if (MyPreferense.getInstance().getPrefGame() == 1) {
                            perevoditUser();
                        } else {
                            bietUser();
                        }
                    }
                    if (ktoHodit == KtoHodit.PLAYER || ktoPodkidivaet1 == KtoPodkidivaet.PLAYER) {
                        hodUserToTable();
                    }
                } else {
                    poradokUser();
                }
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // The z index of 1000 lifts the card over everything during the drag. moveBy uses
                // the offset from the grab point because x and y are given in the card's own
                // coordinates.
                card.setZIndex(1000);
                card.moveBy(x - startDragKartaX, y - startDragKartaY);
            }

            @Override
            public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
            }


            @Override
            public void drag(InputEvent event, float x, float y, int pointer) {
            }

            @Override
            public void dragStart(InputEvent event, float x, float y, int pointer) {
            }

            @Override
            public void dragStop(InputEvent event, float x, float y, int pointer) {
            }
        });
    }

    /**
     * A draw routine that tops a hand up to two cards instead of six. It uses no banner offset and
     * always lays out the hand at the end, unlike beretKartySkolody.
     */
    public void beretKartySkolodyDebug(final ArrayList arrayKarty, final float x, final float y) {
        playerCanMove = false;
        if (arrayKarty != null) {
            for (int n = arrayKarty.size(); n < 2; n++) {
                if (arrayKartyKoloda.size() > 0) {
                    Card card = arrayKartyKoloda.get(arrayKartyKoloda.size() - 1);
                    card.addAction(Actions.rotateTo(0));
                    arrayKarty.add(card);
                    arrayKartyKoloda.remove(card);
                    card.setSize(game.square18 * 3f, game.square18 * 4.5f);
                    card.setPosition(0 - game.square18 * 8f, MyGame.screenHeight / 2f - game.square18 * 8f);
                    stage.addActor(card);
                    card.setTouchable(Touchable.disabled);
                    card.setZIndex(1000);
                    final int finalN = n;
                    card.addAction(Actions.sequence(Actions.delay(n * 0.03f),
                            Actions.moveTo(x, y, 0.4f),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    if (finalN == 5 || arrayKartyKoloda.size() == 0) {
                                        if (arrayKarty == arrayKartyPlayer) {
                                            poradokUser();
                                        } else {
                                            poradokSopernik(arrayKarty);
                                        }
                                    }
                                }
                            })));
                }
            }
        }
        // In game mode 3 the deck back is removed once two or fewer cards remain. In other modes
        // it is removed at one or fewer. Those last cards are the bottom cards that razdaca laid
        // out face up.
        if (MyPreferense.getInstance().getPrefGame() == 3) {
            if (arrayKartyKoloda.size() <= 2) {
                if (rubaska != null) {
                    rubaska.remove();
                }
            }
        } else if (arrayKartyKoloda.size() <= 1) {
            if (rubaska != null) {
                rubaska.remove();
            }
        }
        if (arrayKartyKoloda.size() <= 0) {
            setKolodaCountText("");
        } else {
            setKolodaCountText("" + arrayKartyKoloda.size());
        }
        if (arrayKarty == arrayKartyPlayer) {
            poradokUser();
        } else {
            poradokSopernik(arrayKarty);
        }
    }

    /**
     * Draws cards from the end of the deck into one hand and animates each card to (x, y). The
     * hand lays itself out once the final card lands. A null list is skipped, and drawing stops
     * quietly once the deck is empty.
     */
    public void beretKartySkolody(final ArrayList arrayKarty, float x, float y) {
        playerCanMove = false;
        int s;
        // In game mode 2 a hand draws only when it is empty, since size must be below 1. In other
        // modes it draws when it holds fewer than six cards. Either way it is filled up to six, so
        // in mode 2 a hand holding one card draws nothing.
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
                        // Every drawn card starts eight units left of the screen edge before it
                        // flies to its seat.
                        card.setPosition(0 - game.square18 * 8, MyGame.screenHeight / 2f - game.square18 * 8 + getBannerHeight());
                        //парвильно чтоб разные карты оровняти по порядку появлись в руке
                        stage.addActor(card);
                        card.setTouchable(Touchable.disabled);
                        card.setZIndex(1000);
                        final int finalN = n;
                        // Card n waits n * 0.03 s, so the sixth card of a fresh hand leaves 0.15 s
                        // after the first. Only the card with n == 5 lays out the hand, unless the
                        // deck is empty by the time the callback runs, in which case every landing
                        // card does.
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
        // Same end-of-deck rule as the draw routine above: the deck back goes once only the
        // face-up bottom cards remain.
        if (MyPreferense.getInstance().getPrefGame() == 3) {
            if (arrayKartyKoloda.size() <= 2 && rubaska != null) rubaska.remove();
        } else if (arrayKartyKoloda.size() <= 1 && rubaska != null) rubaska.remove();
        if (arrayKartyKoloda.size() <= 0) setKolodaCountText("");
        else setKolodaCountText("" + arrayKartyKoloda.size());
    }

    //РАЗДАЧА:
    public void razdaca() {
        // A final copy of the lowest trump, so that the delayed Runnable below can read it.
        final Card mladshijKozir;

        //звук раздачи
        LoadTexture.deal_sound.stop();
        if (MyPreferense.getInstance().getPrefSound()) LoadTexture.deal_sound.play();
        //указание козыря
        if (MyPreferense.getInstance().getPrefGame() != 6) {
            // The trump suit is read from the bottom of the deck: index 0, or index 1 in mode 3.
            // These cards are drawn last. Game mode 6 skips this block, so kozir stays 0 and no
            // card is marked as trump.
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
                // Unless the mode is 5, the trump card is shown face up under the deck. In mode 5
                // the trump changes later, in bitoAfterPodkidivaet.
                Card kozirCard;
                // Mode 3 places the bottom card at eight units left of the edge, enlarged and
                // turned -90 degrees, and shows the next card as the trump card.
                if (MyPreferense.getInstance().getPrefGame() == 3) {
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
                // A rotation of -93 degrees lays the trump card across, under the deck back, which
                // is drawn with z index 999.
                kozirCard.addAction(Actions.rotateTo(-93f));
            }
        }


        //рубашка колоды (повернута)
        rubaska = new Card(0, 0, MyPreferense.getInstance().getCard());
        // Card(0, 0) serves only as the deck back. It is never put in any list, and the draw
        // routines remove it when only the bottom cards are left.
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
        // Hands are dealt player first, then opponents 1 to 3. Each call takes its cards from the
        // deck at once, so all four hands are fixed before any flight ends. Null opponent lists
        // are skipped.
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
        // mladshijKozir1 starts as a Card with value 1000, above any real value from 1 to 9, so
        // the first trump found replaces it. Each hand is scanned in seat order, and a strictly
        // lower trump moves the lead to its holder and the next seat becomes defender. If no hand
        // holds a trump, the player leads.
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
        // A lowest trump with opponent 3 makes the player defend. In a three-player game opponent
        // 2 can name OPPONENT3 as defender even though that list is null; setKtoBiet then moves
        // the role to the next seat present.
        if (arrayKartyOpponent3 != null)
            for (Card card : arrayKartyOpponent3)
                if (card.trump && card.value < mladshijKozir1.value) {
                    mladshijKozir1 = card;
                    ktoHodit = KtoHodit.OPPONENT3;
                    ktoBiet = KtoBiet.PLAYER;
                    ktoPodkidivaet1 = KtoPodkidivaet.EMPTY;
                    playerCanMove = false;
                }
        // Ensures that a player lead enables input even when the player held no trump and none of
        // the branches above ran.
        if (ktoHodit == KtoHodit.PLAYER) playerCanMove = true;

        //эта строчка здесь от переключения очередности зависит:
        finalArrayKartyKtoHodit = setKtoHodit();
        // setKtoBiet resolves the stored enum to a live hand. It starts at the named seat and
        // continues around the order player, opponent 1, 2, 3.
        finalArrayKartyKtoBiet = setKtoBiet();
        mladshijKozir = mladshijKozir1;
        // After 1.2 s, longer than the longest deal flight of 0.55 s, the leader is announced. A
        // bot leader first shows its lowest trump, and that animation's callback starts play
        // through switchHod.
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

    /**
     * Briefly turns the lowest trump face up with its arrayId texture, drops it two units and
     * lifts it back over 1.1 s in total. It then turns the card down again and starts play with
     * switchHod.
     */
    private void showMladshijKozir(final Card mladshijKozir) {
        mladshijKozir.setTexture(mladshijKozir.arrayId);
        float x=mladshijKozir.getX(),y=mladshijKozir.getY();
        mladshijKozir.addAction(sequence(moveTo(x,y-game.square18*2f,.3f),delay(.5f),moveTo(x,y,.3f), run(new Runnable(){
            @Override
            public void run() {
                mladshijKozir.rubaska();
                switchHod();
            }
        })));
    }

    /**
     * Called when the defender has said it takes and no add-on seat exists yet. setKtoPodkidivaet
     * picks the next live seat after the defender and replaces finalArrayKartyKtoHodit. Play then
     * passes to that seat or ends with the defender taking the table.
     */
    public void vzalBeforePodkidivaet() {
        playerCanMove = false;
        setTextOpponent(finalArrayKartyKtoHodit, "пас");
        //во время взятия возможно то что появится еще один который будет ПОДКИДЫВАТЬ:
        finalArrayKartyKtoHodit = setKtoPodkidivaet();
        // The add-on label is shown only when three or more seats remain. With two seats, the
        // add-on seat found is the leader itself.
        if (countPlayers() > 2) setTextOpponent(finalArrayKartyKtoHodit, "подкидывает");
        setTextOpponent(finalArrayKartyKtoBiet, "беру");
        //если подкидывает соперник - ход переходит к нему,
        //иначе (никто не подкидывает или ходит и подкидывает игрок) отбивающийся берёт карты
        if (finalArrayKartyKtoHodit != null && (ktoHodit != KtoHodit.PLAYER || ktoPodkidivaet1 != KtoPodkidivaet.PLAYER))
            switchHod();
        else vzal(finalArrayKartyKtoBiet);
    }


    /**
     * Called when nothing more is added before any add-on seat was chosen. It picks one the same
     * way as vzalBeforePodkidivaet. If none exists, the table goes to the bito pile, or to the
     * defender when a take is pending.
     */
    public void bitoBeforePodkidivaet() {
        playerCanMove = false;
        setTextOpponent(finalArrayKartyKtoHodit, "пас");
        // This replaces the leader's hand in finalArrayKartyKtoHodit. setKtoHoditNext rebuilds it
        // after the round.
        finalArrayKartyKtoHodit = setKtoPodkidivaet();
        if (countPlayers() > 2) setTextOpponent(finalArrayKartyKtoHodit, "подкидывает");
        //если подкидывать некому
        if (finalArrayKartyKtoHodit == null) {
            //если условие взятия не выставлено - бито
            if (switchUserCondition != vzal) bitoAfterPodkidivaet();
                //иначе условие взятия равно и все же взять можно
            else {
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


    /**
     * Ends a beaten round. It clears the add-on seat, the condition and the first-round flag, then
     * flies each table card to the bito pile at four units left of the edge, after a 0.3 s delay
     * and over 0.3 s. Only the callback of the first table card does the bookkeeping.
     */
    public void bitoAfterPodkidivaet() {
        ktoPodkidivaet1 = KtoPodkidivaet.EMPTY;
        switchUserCondition = 0;
        setPodskazkaText("");
        setTextOpponent(finalArrayKartyKtoHodit, "пас");
        firstCon = false;
        if (hint != null) hint.setPosition(-MyGame.screenHeight,-MyGame.screenHeight);

        skolkoKartNaStolePoslePerevoda = 0;
        if (buttonUser != null) {
            playerCanMove = false;
        }
        playerCanMove = false;
        //карты со стола уходят в бито
        for (int n = arrayKartyStol.size(); n > 0; n--) {
            // Each card gets its own callback, but only the one with finalN == 1, table index 0,
            // acts. This keeps the bookkeeping to a single run.
            Card card = arrayKartyStol.get(n - 1);
            card.setTouchable(Touchable.disabled);
            final int finalN = n;
            card.addAction(sequence(delay(.3f), moveTo(0f - game.square18 * 4, MyGame.screenHeight / 2f - game.square18 * 8, .3f), run(new Runnable() {
                @Override
                public void run() {
                    if (finalN == 1) {
                        //в режиме 5 козырем становится масть последней карты со стола:
                        if (MyPreferense.getInstance().getPrefGame() == 5) {
                            // The last entry on the table is the most recently played card. In
                            // mode 5 its suit becomes the trump, and every card still in the deck
                            // or a hand has its trump flag recomputed from it.
                            Card lastCard = arrayKartyStol.get(arrayKartyStol.size() - 1);
                            kozir = lastCard.suit;
                            suit.mast(kozir);
                            // Cards in hands and in the deck get their trump flag renewed.
                            if (arrayKartyKoloda != null)
                                for (int i = 0; i < arrayKartyKoloda.size(); i++) {
                                    Card card = arrayKartyKoloda.get(i);
                                    if (card.suit == kozir) card.trump = true;
                                    else card.trump = false;
                                }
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
                        // The table list is emptied only after the flight, so while the cards are
                        // moving the table still holds them for any check that runs meanwhile.
                        arrayKartyBito.addAll(arrayKartyStol);
                        arrayKartyStol.clear();
                        if (arrayKartyOpponent1 != null) setTextOpponent(arrayKartyOpponent1, "");
                        if (arrayKartyOpponent2 != null) setTextOpponent(arrayKartyOpponent2, "");
                        if (arrayKartyOpponent3 != null) setTextOpponent(arrayKartyOpponent3, "");
                        // The next lead goes back to table slot 0.
                        switchPointTable = 0;
                        setBitoRubaska();
                        // Hands are refilled and the roles moved on only after the table is empty.
                        switchBeretKartySkolody();
                    }
                }
            })));
        }
    }

    //после бито игроки добирают карты из колоды, начиная с того, кто ходил
    private void switchBeretKartySkolody() {
        // Refills hands after a round, starting with the leader and going around the seats. It
        // then runs the finish check and the role rotation.
        playerCanMove = false;
        //если в колоде есть карты
        if (arrayKartyKoloda != null && arrayKartyKoloda.size() > 0) {
            // Each branch starts with the current leader and goes on in seat order. Hands drawn
            // earlier get cards first, and the deck may run out before later hands are full.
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
            // 0.9 s is longer than a full refill, which takes at most 0.15 s of stagger plus a 0.4
            // s flight, before the next lead is made.
            stage.addAction(sequence(delay(.9f),run(new Runnable() {
                @Override
                public void run() {
                    // The order matters. checkFinish may set finished hands to null, and the next
                    // leader and defender are then picked only from the lists still present.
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

    /**
     * Acts only when the deck is empty. Each empty hand is scored with checkWin and then set to
     * null, which takes that seat out. When exactly one hand is left, it is scored as well and
     * fills the last place.
     */
    private void checkFinish() {
        if (arrayKartyKoloda.size() == 0) {

            // checkWin must run before the null assignment, because it identifies the seat by
            // comparing the list reference with these fields.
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

            // countPlayers counts the non-null hands, so 1 means a single seat is still holding
            // cards. If every hand emptied together, the count is 0 and this block does nothing.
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

    /**
     * Puts a place badge for an opponent at (x, y + banner height) with a "+money" label one unit
     * below it. The label is centred 1.4 units in, half the 2.8-unit badge width.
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
     * Gives the next free place to the given hand, filling winFirst, winSecond, winThird and lost
     * in that order with the seat code. An opponent gets a badge at its seat. The player instead
     * gets money and a place counter stored in preferences, plus a result panel.
     */
    private void checkWin(ArrayList<Card> cards) {


        // Badge anchors: x1/y1 is the upper left, x2/y2 the top centre and x3/y3 the upper right,
        // matching the seat layout in startGame.
        float x1 = game.square18 * 1.5f, y1 = MyGame.screenHeight - game.square18 * 4.2f,
                x2 = sceneWidth / 2 - game.square18 * 1.4f, y2 = MyGame.screenHeight - game.square18 * 1.85f,
                x3 = sceneWidth - (game.square18 * 2.8f + game.square18 * 1.5f), y3 = MyGame.screenHeight - game.square18 * 4.2f;
        // konecIgri blocks any further scoring. The two-player branch sets it at once, while
        // openFinish sets it through createFinishGroup after a 1 s delay.
        if (konecIgri == false) {

            // With two players the first hand to empty decides the match. If the player wins, the
            // player gets twice the bet, so a bet of 100 pays 200, and the opponent gets the
            // losing badge. Any other hand passed here means the opponent went out first.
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
                // With three players, first place pays twice the bet and second pays the bet once.
                // The last seat gets nothing.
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
                        // A first place reached while others still play opens
                        // openFinishWhenPlaying. From there the player can confirm the result now
                        // or close the panel while the remaining seats play on.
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
                    // The last place goes to the remaining hand. When that is an opponent, the
                    // player already holds a place, and the matching result panel opens now
                    // without paying again.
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

                // With four players the places pay 2, 1.5 and 0.5 times the bet, cast to int. A
                // bet of 75 gives 150, 112 and 37.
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
                        // Third place in a four-player game goes straight to openFinish, since
                        // only one opponent is left.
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
     * Counts the hands still in play, meaning the non-null lists. An empty but non-null hand still
     * counts.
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
     * Turns every card in the bito pile face down. It runs after each beaten round, so earlier
     * cards are turned again.
     */
    private void setBitoRubaska() {

        for (Card card : arrayKartyBito) {
            card.rubaska();
        }
    }


    /**
     * True when any player card shares a value with any table card. The break only leaves the
     * inner loop, so the outer scan goes on but cannot reset the result.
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
        return b;
    }

    /**
     * Gives every table card to the taking hand. The cards join that list at once, the table list
     * is emptied inside the loop, and the cards fly to the seat after 0.4 s. The callback of the
     * first table card clears the labels, lays out the hand and calls switchBeretKartySkolody.
     */
    public void vzal(final ArrayList<Card> arrayKartyVzal) {
        switchUserCondition = 0;
        ktoPodkidivaet1 = KtoPodkidivaet.EMPTY;
        if (hint != null) {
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

        // targetY stays 0 for the player, so taken cards fly to the bottom centre before
        // poradokUser places them in the hand.
        if (arrayKartyVzal == arrayKartyOpponent1) {
            targetX = sopernik1X;
            targetY = sopernik1Y;
            // Recording the taker lets setKtoHoditNext pass over this seat for the next lead.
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
            targetX = sceneWidth / 2;
            ktoVzal = KtoVzal.PLAYER;
        }

        for (int n = arrayKartyStol.size(); n > 0; n--) {
            final Card card = arrayKartyStol.get(n - 1);

            if (card != null) {
                arrayKartyVzal.add(card);

                card.kartaKotorojPosli = false;
                card.bitajaKarta = false;

                // Cards are turned face down unless the player is the defender. The test uses
                // ktoBiet, not the list passed in.
                if (ktoBiet != KtoBiet.PLAYER)
                    card.rubaska();

                final int finalN = n;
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
            // Removing the last card on each pass keeps get(n - 1) valid for the next pass and
            // leaves the table empty at the end.
            arrayKartyStol.remove(card);
        }
    }


    /**
     * True when the given hand holds any value already on the table. The same scan is done for the
     * player below.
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
     * True when the card being played shares a value with a table card. hodUserToTable uses this
     * rule for extra cards. cardHodToTable must be set before the call.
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
     * Picks a bot's lead: its lowest non-trump, or its lowest trump when it holds only trumps. The
     * first card found with that value is returned. An empty hand keeps the all-trump flag true
     * and returns null.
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
            // 100 is a start value above any real card value, so the first card checked always
            // replaces it.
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


    /**
     * Picks a card for a bot to add: the first hand card matching any table value, taking table
     * order first and then hand order. A hand made only of trumps may add trumps even while the
     * deck still has cards. Returns null when nothing matches.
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
     * Reports whether opponent 1 holds a higher card of the same suit as any uncovered table card.
     * Trumps are not considered here.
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

    /**
     * Bot defence against the first uncovered table card. It tries a higher card of the same suit,
     * then a trump. On success both cards are marked beaten and moveToTableBietSopernik continues
     * from its callback. On failure the bot announces a take, and the turn goes to the player's
     * button or to an add-on seat.
     */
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

        // Once a take is pending the bot covers nothing more, and added cards just stay on the
        // table.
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

            // otherwise beat with a trump
            if (nechemBit) {
                // The lowest trump value held is found first. A trump of the led suit must be
                // higher than the led card, while a plain card is beaten only with that lowest
                // trump. With trumps 3 and 7, a plain 9 is beaten with the 3.
                int minKozyr = 100;
                for (int i = 0; i < list.size(); i++) {
                    Card card = list.get(i);
                    if (card.trump && card.value < minKozyr) {
                        minKozyr = card.value;
                    }
                }
                for (int i = 0; i < list.size(); i++) {
                    Card card = list.get(i);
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

            // nechemBit is false when a card was covered. The method returns and the move callback
            // drives the next step.
            if (!nechemBit && switchUserCondition != vzal) {
                return;
            }

            // The player led and no add-on seat exists yet. The take is recorded and the player
            // gets the button, with playerCanMove set so the player can add cards before
            // finishing.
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
            // A bot leader with no add-on seat yet goes to bitoBeforePodkidivaet. Because
            // switchUserCondition now equals vzal, finding no add-on seat there makes the defender
            // take. When a bot add-on seat already exists, the defender takes at once.
            if (ktoHodit != KtoHodit.PLAYER && ktoPodkidivaet1 != KtoPodkidivaet.PLAYER) {
                if (ktoPodkidivaet1 == KtoPodkidivaet.EMPTY) {
                    bitoBeforePodkidivaet();
                    return;
                }
                vzal(list);
                return;
            }
            // The remaining case is the player as add-on seat, who gets the button to finish
            // adding.
            if (buttonUser != null) {
                buttonUser.remove();
            }
            buttonUser.knopkaPas();
            stage.addActor(buttonUser);
            playerCanMove = true;
        }
    }

    /**
     * Follows the same flow as bietSopernik. The difference is that a led card of suit 4 can only
     * be covered by a higher card of suit 4, never by a trump.
     */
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
                    // Both trump options need the target's suit to differ from 4.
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
     * Moves the turn on after a gameSpeed delay. A player add-on seat gets the pass button. A bot
     * leader with no add-on seat yet plays through hodSopernikToTable. A player leader gets the
     * prompt. A bot add-on seat adds cards through the same method.
     */
    public void switchHod() {

        if (buttonUser != null) {
            buttonUser.remove();
        }
        playerCanMove = false;
        stage.addAction(Actions.sequence(Actions.delay(gameSpeed), Actions.run(new Runnable() {
            @Override
            public void run() {

                // When the player is the add-on seat, neither branch below runs, so the player's
                // button is the only way forward.
                if (ktoPodkidivaet1 == KtoPodkidivaet.PLAYER) {

                    buttonUser.knopkaPas();
                    stage.addActor(buttonUser);
                    playerCanMove = true;
                    setPodskazkaText("Вы подкидываете");

                }


                if (ktoPodkidivaet1 == KtoPodkidivaet.EMPTY) {
                    if (ktoHodit != KtoHodit.PLAYER) {

                        // With one seat left there is nobody to play against, so no move is made.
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
     * Chooses the add-on seat as the first live seat after the defender, in the order player,
     * opponent 1, 2, 3 and around, never the defender itself. It sets ktoPodkidivaet1 and returns
     * that hand, or returns null when no other seat remains.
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
        return null;
    }

    /**
     * Moves the lead to the next seat in the order player, opponent 1, 2, 3, skipping null hands
     * and the seat in ktoVzal. The current leader is tried last. For example, if opponent 1 led
     * and opponent 2 took, the lead goes to opponent 3.
     */
    private void setKtoHoditNext() {
        ArrayList<Card> arrayKartyNext = null;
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

        // Stays null when no branch matched, for example after THE_END. ktoHodit is then left
        // unchanged.
        finalArrayKartyKtoHodit = arrayKartyNext;
    }

    /**
     * Sets the defender to the first live seat after the new leader in the same order. Unlike
     * setKtoHoditNext it ignores ktoVzal. It reads ktoHodit, so it must run after setKtoHoditNext.
     */
    private void setKtoBietNext() {
        ArrayList<Card> arrayKartyNext = null;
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

        finalArrayKartyKtoBiet = arrayKartyNext;
    }

    /**
     * Resolves the stored leader to a live hand: the named seat if present, otherwise the next one
     * in order. DRAW and THE_END return null.
     */
    private ArrayList<Card> setKtoHodit() {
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
        return null;
    }

    /**
     * Resolves the stored defender to a live hand in the same way, trying the named seat first and
     * then the later seats.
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
                playerCanMove = true;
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
            }
        } else {
            return null;
        }
        return null;
    }

    /**
     * Returns the hand a transfer would go to, the next live seat after the defender. For PLAYER
     * and OPPONENT1 the defender's own hand is never returned. For OPPONENT2 and OPPONENT3 it is
     * the last one tried.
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
     * Makes the current defender the leader and the next live seat after it the defender. When no
     * other seat remains, the leader also becomes the defender.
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
     * Bot move as leader or add-on seat. On an empty table it leads its chosen card. Otherwise it
     * adds a matching card if the limits allow. When it cannot, the round ends with a take or the
     * bito pile, or the player is given the chance to add.
     */
    public void hodSopernikToTable(ArrayList<Card> arrayKartyKtoHodit, ArrayList<Card> arrayKartyKtoBiet) {
        perevel = false;
        ktoVzal = KtoVzal.EMPTY;
        Card karta;
        boolean pas = false;

        // Once the match is over no bot move is made.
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

        // Without a defender the method returns without moving.
        if (arrayKartyKtoBiet == null) {
            System.out.println("finalArrayKartyKtoBiet == null !!!!!!!!!!!");
            return;
        }

        // A lead also needs the defender to hold cards. With an empty defender hand the code falls
        // to the checks below, where no card can be added.
        if (arrayKartyStol.size() == 0 && arrayKartyKtoBiet.size() > 0) {
            karta = vibiraemPervujuKartuSopernik(arrayKartyKtoHodit);
            if (karta != null) {
                cardHodToTable = karta;
                arrayKartyStol.add(karta);
                arrayKartyKtoHodit.remove(karta);
                moveToTableHodSopernik(karta, arrayKartyKtoHodit);
            }
        } else {

            // The first count is the uncovered table cards. The second counts cards with
            // kartaKotorojPosli set, which only the moveToTableHod* methods set, so it counts the
            // cards played in attack.
            int sizeKartSopernExceptBita = 0;
            ArrayList<Card> arrayKartOnTable = arrayKartyStol;

            for (Card arrayKartaSoper : arrayKartOnTable) {
                if (!arrayKartaSoper.bitajaKarta) {
                    sizeKartSopernExceptBita++;
                }
            }
            int sizeKartOnTableExceptPosli = 0;
            for (Card arrayKartaSoper : arrayKartOnTable) {
                if (arrayKartaSoper.kartaKotorojPosli) {
                    sizeKartOnTableExceptPosli++;
                }
            }
            boolean condition = false;
            // A card may be added while the uncovered cards are fewer than the defender's hand and
            // fewer than 5 attack cards are down in the first round, or 6 later. A defender with 2
            // cards facing 2 uncovered cards blocks any more.
            if (firstCon) {
                if (sizeKartSopernExceptBita < arrayKartyKtoBiet.size() && arrayKartyKtoBiet.size() > 0 && sizeKartOnTableExceptPosli < 5) {
                    condition = true;
                }

            } else if (sizeKartSopernExceptBita < arrayKartyKtoBiet.size() && arrayKartyKtoBiet.size() > 0 && sizeKartOnTableExceptPosli < 6) {
                condition = true;

            }

            Card karta1 = vibiraemVtorujuKartuSopernik(arrayKartyKtoHodit);

            // Once a take is pending, a bot does not add a trump. If the card chosen above is a
            // trump, nothing is added this turn.
            if (switchUserCondition == vzal && (karta1 != null && karta1.trump)) {
                condition =false;

            }

            if (karta1 != null && condition) {
                cardHodToTable = karta1;
                arrayKartyStol.add(karta1);
                arrayKartyKtoHodit.remove(karta1);
                moveToTableHodSopernik(karta1, arrayKartyKtoHodit);
                // Lays out the bot's fan again after the added card leaves it.
                poradokSopernik(arrayKartyKtoHodit);
            } else {
                // No card can be added. If an add-on seat was already chosen and the player led,
                // the player gets the pass button when holding a table value; otherwise the round
                // ends with a take or the bito pile. A bot lead ends at once. With no add-on seat
                // yet, bitoBeforePodkidivaet looks for one.
                if (ktoPodkidivaet1 != KtoPodkidivaet.EMPTY) {
                    if (ktoHodit == KtoHodit.PLAYER) {
                        setTextOpponent(finalArrayKartyKtoHodit, "пас");
                        // pas becomes true as soon as any player card matches any table value, and
                        // nothing resets it.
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
     * Frames the first uncovered table card with the hint, matching its scaled size, its rotation
     * and a z index just above it.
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
     * Bot transfer in game mode 1. It is allowed only when no table card is covered, a target seat
     * exists, no add-on seat is active, it is not the first round, and the table holds fewer cards
     * than the target hand. The bot then plays its first card matching the value of table card 0.
     * Otherwise it defends.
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
                // For example, a target holding 3 cards accepts a transfer onto a table of 2 cards
                // but not onto a table of 3.
                if (arrayKartyStol.size() < arPerevod.size()) {
                    Card kartaNaStole = arrayKartyStol.get(0);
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
     * Player transfer with cardHodToTable in game mode 1. It uses the same checks as the bot
     * version and shows a notice when the first round blocks a same-value card. A plain matching
     * card is played at once. A matching trump is held at the centre while two buttons ask whether
     * to transfer or beat. All other cases beat.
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

        // The limit above blocks a transfer once the table holds as many cards as the target hand,
        // for example 2 cards against a target holding 2.
        if (condition) {
            if (arrayKartyStol != null && arrayKartyStol.size() > 0) {

                if (arrayKartyOpponent1 != null)
                    setTextOpponent(arrayKartyOpponent1, "");
                if (arrayKartyOpponent2 != null)
                    setTextOpponent(arrayKartyOpponent2, "");
                if (arrayKartyOpponent3 != null)
                    setTextOpponent(arrayKartyOpponent3, "");
                Card kartaNaStole = arrayKartyStol.get(0);

                if (cardHodToTable != null && kartaNaStole != null) {
                    if (cardHodToTable.value == kartaNaStole.value) {
                        // perevel is also set for the trump case, so the beat fallback below is
                        // skipped and only the choice buttons continue play.
                        perevel = true;
                        //козырем можно и перевести, и отбить - показываем кнопки выбора
                        if (cardHodToTable.trump) {

                            // The held trump moves to the centre over 0.1 s and loses touch until
                            // a choice is made.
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
     * On touch, puts the hint over the first uncovered table card when the touched card could beat
     * it. A trump target needs a higher trump of its suit. A plain target accepts a higher card of
     * its suit or any trump.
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

                // These are the same rules bietUser applies when the card is dropped.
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
     * The player tries to cover the first uncovered table card with cardHodToTable. On success
     * both cards are marked beaten, the card moves onto its target and the method returns. On
     * failure the hand is laid out again and the take button is shown.
     */
    public void bietUser() {
        Card firstBitaKart = null;
        for (int i = 0; i < arrayKartyStol.size(); i++) {
            if (!arrayKartyStol.get(i).bitajaKarta) {
                firstBitaKart = arrayKartyStol.get(i);
                break;
            }
        }
        // Both a target card and permission to act are required.
        if (firstBitaKart != null && playerCanMove) {
            if (firstBitaKart.trump) {
                if (cardHodToTable.suit == firstBitaKart.suit && cardHodToTable.value > firstBitaKart.value && playerCanMove) {
                    chejHod = hodSopernik;
                    arrayKartyStol.add(cardHodToTable);
                    arrayKartyPlayer.remove(cardHodToTable);
                    firstBitaKart.bitajaKarta = true;
                    cardHodToTable.bitajaKarta = true;
                    Gdx.app.log("igra", "bietUser()1");
                    moveToTableBietUser(cardHodToTable, firstBitaKart.getX(), firstBitaKart.getY());
                    return;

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
                    return;

                } else {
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
            // This runs after a failed attempt; a successful beat has returned above. The hand is
            // re-sorted, the take button is shown again and input is re-enabled.
            poradokUser();
            if (buttonUser != null) {
                buttonUser.remove();
            }
            buttonUser.knopkaBeru();
            stage.addActor(buttonUser);
            playerCanMove = true;

        } else {
            // With nothing to cover or no permission to act, the dropped card just snaps back into
            // the hand.
            poradokUser();
        }
    }


    /**
     * User пытается побить первую непобитую карту на столе, иначе ему предлагается забрать.
     */
    public void bietUserJaponskij() {

        int i = 0;
        Card cardNakrivat = null;

        // cardNakrivat is reset to null for covered cards, so it ends null when every table card
        // is already beaten.
        while (i < arrayKartyStol.size()) {
            cardNakrivat = arrayKartyStol.get(i);
            if (!cardNakrivat.bitajaKarta) {
                break;
            } else {
                cardNakrivat = null;
            }
            i++;
        }

        if (cardNakrivat != null) {
            // A plain target outside suit 4 can be covered by a higher card of its suit or by a
            // trump, but never by a card of suit 4. A trump target or a suit-4 target needs a
            // higher card of the same suit.
            if (!cardNakrivat.trump && cardNakrivat.suit != 4) {
                if (cardHodToTable.suit != 4 && cardHodToTable.suit == cardNakrivat.suit && cardHodToTable.value > cardNakrivat.value
                        || (cardHodToTable.suit != 4 && cardHodToTable.trump)) {

                    chejHod = hodSopernik;

                    arrayKartyStol.add(cardHodToTable);
                    arrayKartyPlayer.remove(cardHodToTable);

                    cardNakrivat.bitajaKarta = true;
                    cardHodToTable.bitajaKarta = true;

                    Gdx.app.log("igra", "bietUser()2");

                    moveToTableBietUser(cardHodToTable, cardNakrivat.getX(), cardNakrivat.getY());
                    return;

                } else {

                    for (Card p : arrayKartyPlayer) {
                        p.setTouchable(Touchable.enabled);
                    }

                    poradokUser();

                    if (buttonUser != null) buttonUser.remove();

                    buttonUser.knopkaBeru();

                    stage.addActor(buttonUser);

                    playerCanMove = true;

                }

            } else {
                if (cardHodToTable.suit == cardNakrivat.suit && cardHodToTable.value > cardNakrivat.value) {

                    chejHod = hodSopernik;

                    arrayKartyStol.add(cardHodToTable);
                    arrayKartyPlayer.remove(cardHodToTable);

                    cardNakrivat.bitajaKarta = true;
                    cardHodToTable.bitajaKarta = true;

                    Gdx.app.log("igra", "bietUser()1");

                    moveToTableBietUser(cardHodToTable, cardNakrivat.getX(), cardNakrivat.getY());
                    return;

                } else {

                    poradokUser();

                    if (buttonUser != null) buttonUser.remove();

                    buttonUser.knopkaBeru();

                    stage.addActor(buttonUser);

                    playerCanMove = true;

                }
            }

            poradokUser();

            if (buttonUser != null) buttonUser.remove();

            buttonUser.knopkaBeru();

            stage.addActor(buttonUser);
            playerCanMove = true;

        } else {
            poradokUser();
        }
    }


    /**
     * The player plays cardHodToTable as leader or add-on seat. On an empty table any card may
     * lead if the defender holds cards. Otherwise the card must match a table value, the defender
     * needs more cards than there are uncovered cards, the attack-card cap must not be reached,
     * and any uncovered card requires a pending take.
     */
    public void hodUserToTable() {

        setPodskazkaText("");
        perevel = false;

        boolean mogu = false; // прогнозируемый результат
        ktoVzal = KtoVzal.EMPTY;

        // finalArrayKartyKtoBiet must be non-null here, because its size is read without a check.
        if (arrayKartyStol.size() == 0 && finalArrayKartyKtoBiet.size() > 0) {

            arrayKartyStol.add(cardHodToTable);
            arrayKartyPlayer.remove(cardHodToTable);
            moveToTableHodUser(cardHodToTable);
            poradokUser();
            return;
        }


        int countIsBita = 0;

        for (Card ps : arrayKartyStol) {
            if (!ps.bitajaKarta) {
                countIsBita++;
            }
        }

        // Подкидывать можно, только если у отбивающегося хватает карт
        if (countIsBita < finalArrayKartyKtoBiet.size() && finalArrayKartyKtoBiet.size() > 0) {

            // krat is the cap on attack cards. In the first round, with 5 attack cards down, c5 =
            // 5 is not below 5, so the card is refused and the notice appears.
            int krat = 6;
            if (firstCon) krat = 5;

            int c5 = 0;

            for (Card p : arrayKartyStol) {
                if (p != null && p.kartaKotorojPosli) c5++;
            }

            if (c5 < krat) {
                mogu = true;
            } else {
                setPodskazkaText("Первый кон\n5 карт");
                mogu = false;
            }

        } else {
            setPodskazkaText("Мало карт\nу соперника");
            mogu = false;
        }

        boolean flag = false;

        // While any card is uncovered, a card may only be added when switchUserCondition equals
        // vzal. With every card covered, only the limits above apply.
        if (countIsBita > 0) {
            int ktoBiet = switchUserCondition; // если флаги равны, то разрешить подбрасывать
            if (ktoBiet == vzal) {
                flag = mogu;
            }
        } else {
            flag = mogu;
        }

        // A refused card goes back into the hand through poradokUser. The notice text set above
        // stays on screen as feedback.
        if (proverkaKakojKartojHoditUser() && flag && playerCanMove) {
            final Card card = cardHodToTable;

            arrayKartyStol.add(card);
            arrayKartyPlayer.remove(card);
            moveToTableHodUser(card);

            poradokUser();

        } else {
            poradokUser();
        }
    }


    /**
     * Animates a bot's lead or added card to the next table slot, face up at 1.5 scale. After 0.3
     * s its callback moves the roles on after a transfer, then asks the defender to act or, with a
     * take pending, calls switchHod so more cards can be added. Finally every opponent fan is laid
     * out again.
     */
    public void moveToTableHodSopernik(Card cardSopernik, final ArrayList<Card> arrayKoloda) {

        playerCanMove = false;
        cardSopernik.setOrigin(-1);
        cardSopernik.addAction(Actions.rotateTo(0));

        switchPointTable();

        LoadTexture.card_movement_sound.stop();
        if (MyPreferense.getInstance().getPrefSound()) {
            LoadTexture.card_movement_sound.play();
        }

        // A z index of table size plus 100 keeps later table cards above earlier ones.
        cardSopernik.setZIndex(arrayKartyStol.size() + 100);

        cardSopernik.kartaKotorojPosli = true;
        // The card is turned face up with its arrayId texture as it leaves the hand.
        cardSopernik.setTexture(cardSopernik.arrayId);

        poradokSopernik(arrayKoloda);
        poradokSopernik(arrayKoloda);

        cardSopernik.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(positionX, positionY, 0.3f), Actions.scaleTo(1.5f, 1.5f, 0.3f)), Actions.delay(0.3f), Actions.run(new Runnable() {
            public void run() {

                // After a transfer, setKtoHoditNext moves the lead one seat on and setKtoBietNext
                // makes the seat after it the defender.
                if (perevel) {

                    setKtoHoditNext();

                    setKtoBietNext();
                }


                // With a take pending, switchHod lets the next card be added instead of asking for
                // a defence.
                if (switchUserCondition != vzal) {

                    if (ktoBiet == KtoBiet.PLAYER) {

                        if (buttonUser != null) buttonUser.remove();

                        // Повесить кнопку
                        buttonUser.knopkaBeru();

                        stage.addActor(buttonUser);

                        playerCanMove = true;

                    } else if (ktoBiet == KtoBiet.OPPONENT1) {
                        botBietSopernikDelay(arrayKartyOpponent1);
                    } else if (ktoBiet == KtoBiet.OPPONENT2) {
                        botBietSopernikDelay(arrayKartyOpponent2);
                    } else if (ktoBiet == KtoBiet.OPPONENT3) {
                        botBietSopernikDelay(arrayKartyOpponent3);
                    }

                } else {
                    switchHod();
                }
                // poradokSopernik skips null lists, so these calls also run for seats that are
                // absent.
                poradokSopernik(arrayKartyOpponent1);
                poradokSopernik(arrayKartyOpponent2);
                poradokSopernik(arrayKartyOpponent3);
            }
        })));

    }


    /**
     * Опеределяет позицию карты стола. Таких позиций 6
     */
    public void switchPointTable() {

        // Slots 0 and 1 sit just above the centre, left and right. Slots 2 and 3 are further out
        // and half a unit below centre, and slots 4 and 5 are further out and higher. Values of 6
        // and up match no case, so the last position is kept and later cards stack on it.
        switch (switchPointTable) {
            case 0: {
                positionX = (sceneWidth / 2 - game.square18 * 3.5f);
                positionY = (MyGame.screenHeight / 2f + game.square18 * 0.5f + getBannerHeight());
                break;
            }

            case 1: {
                positionX = (sceneWidth / 2 + game.square18 * 0.5f);
                positionY = (MyGame.screenHeight / 2f + game.square18 * 0.5f + getBannerHeight());
                break;
            }

            case 2: {
                positionX = (sceneWidth / 2 - game.square18 * 7.5f);
                positionY = (MyGame.screenHeight / 2f - game.square18 * 0.5f + getBannerHeight());
                break;
            }

            case 3: {
                positionX = (sceneWidth / 2 + game.square18 * 4.5f);
                positionY = (MyGame.screenHeight / 2f - game.square18 * 0.5f + getBannerHeight());
                break;
            }

            case 4: {
                positionX = (sceneWidth / 2 - game.square18 * 7.5f);
                positionY = (MyGame.screenHeight / 2f + game.square18 * 4.5f + getBannerHeight());
                break;
            }

            case 5: {
                positionX = (sceneWidth / 2 + game.square18 * 4.5f);
                positionY = (MyGame.screenHeight / 2f + game.square18 * 4.5f + getBannerHeight());
                break;
            }

        }

        // vzal and bitoAfterPodkidivaet reset the counter to 0 when the table is cleared.
        switchPointTable++;
    }

    /**
     * Используется когда user кладет карту на стол.
     *
     * @param card выбранная из руки user-а карта
     */
    public void moveToTableHodUser(final Card card) {

        // Input is locked for the whole flight. The callback or a later handler unlocks it.
        playerCanMove = false;

        // The table scale is 0.65 on the web build tagged "web", to match its smaller hand cards,
        // and 0.5 otherwise.
        float kef = 0.5f;

        if (Gdx.app.getType().equals(Application.ApplicationType.WebGL)) {

            if (MyGame.isMobile.equals("web")) {
                kef = 0.65f;
            } else {
                kef = 0.5f;
            }

        } else {
            kef = 0.5f;
        }

        card.setOrigin(-1);
        card.addAction(Actions.rotateTo(0));

        switchPointTable();

        if (buttonUser != null) buttonUser.remove();

        playerCanMove = false;

        if (hint != null) {
            hint.setPosition(-MyGame.screenHeight, -MyGame.screenHeight);
        }

        LoadTexture.card_movement_sound.stop();
        if (MyPreferense.getInstance().getPrefSound()) {
            LoadTexture.card_movement_sound.play();
        }

        card.setZIndex(arrayKartyStol.size() + 100);

        card.vibral = false;
        card.setTouchable(Touchable.disabled);
        card.kartaKotorojPosli = true;

        lastKartRang = card.value;
        lastKartMast = card.suit;

        if (arrayKartyKoloda.size() <= 0 && arrayKartyPlayer.size() == 1) {
            beforeLastKartRang = card.value;
            beforeLastKartMast = card.suit;
        }

        // After the 0.3 s flight and a 0.2 s pause, the landed card starts the bot defender. With
        // a take pending, the player instead gets the pass button to add more cards or finish.
        card.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(positionX, positionY, 0.3f), Actions.scaleTo(kef, kef, 0.3f)), Actions.delay(0.2f), Actions.run(new Runnable() {
            public void run() {

                if (!konecIgri) {

                    poradokUser();

                    if (perevel) {

                        setKtoHoditNext();

                        setKtoBietNext();
                    }

                    if (ktoBiet == KtoBiet.OPPONENT1) {
                        botBietSopernikDelay(arrayKartyOpponent1);
                    } else if (ktoBiet == KtoBiet.OPPONENT2) {
                        botBietSopernikDelay(arrayKartyOpponent2);
                    } else if (ktoBiet == KtoBiet.OPPONENT3) {
                        botBietSopernikDelay(arrayKartyOpponent3);
                    }

                    if (switchUserCondition == vzal) {

                        if (buttonUser != null) buttonUser.remove();

                        buttonUser.knopkaPas();
                        stage.addActor(buttonUser);

                        playerCanMove = true;


                    }

                }

            }
        })));
    }

    /**
     * Move user card onto the table card it beats.
     */
    public void moveToTableBietUser(final Card card, float x, float y) {

        // Uses the same table scale rule as moveToTableHodUser.
        float kef = 0.5f;

        if (Gdx.app.getType().equals(Application.ApplicationType.WebGL)) {

            if (MyGame.isMobile.equals("web")) {
                kef = 0.65f;
            } else {
                kef = 0.5f;
            }

        } else {
            kef = 0.5f;
        }


        if (buttonUser != null) buttonUser.remove();

        playerCanMove = false;

        if (hint != null) {
            hint.setPosition(-MyGame.screenHeight, -MyGame.screenHeight);
        }

        LoadTexture.card_movement_sound.stop();
        if (MyPreferense.getInstance().getPrefSound()) {
            LoadTexture.card_movement_sound.play();
        }

        // The card lands exactly on the card it covers, tilted -10 degrees, with z index 999 so it
        // sits above that card.
        positionX = (x + game.square18 * 0);
        positionY = (y + game.square18 * 0);

        card.setOrigin(-1);
        card.addAction(Actions.rotateTo(-10));

        card.setZIndex(999);
        card.vibral = false;
        card.setTouchable(Touchable.disabled);

        lastKartRang = card.value;
        lastKartMast = card.suit;

        if (arrayKartyKoloda.size() <= 0 && arrayKartyPlayer.size() == 1) {
            beforeLastKartRang = card.value;
            beforeLastKartMast = card.suit;
        }

        poradokUser();

        card.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(positionX, positionY, 0.3f), Actions.scaleTo(kef, kef, 0.3f)), Actions.run(new Runnable() {
            public void run() {

                // cikl stays 1 only if every table card is covered. In that case switchHod moves
                // play on; otherwise the take button comes back.
                int cikl = 1;

                for (Card p : arrayKartyStol) {
                    if (!p.bitajaKarta) {
                        cikl = 0;
                    }
                }

                if (cikl == 1) {
                    switchHod();
                } else {
                    // Cards are left to beat: the take button and input come back once the card lands.
                    if (buttonUser != null) buttonUser.remove();
                    buttonUser.knopkaBeru();
                    stage.addActor(buttonUser);
                    playerCanMove = true;
                }

                poradokUser();
            }
        })));
    }

    /**
     * Raises the bottom bar, its tint and the button above the cards. Each actor is checked for
     * null because they are created at different times.
     */
    private void setZindex() {
        if (blackPlaska != null) blackPlaska.setZIndex(1000);
        if (tintGoldUser != null) tintGoldUser.setZIndex(1000);
        if (buttonUser != null) buttonUser.setZIndex(1000);
    }

    /**
     * Animates a bot's covering card onto its target. If uncovered cards remain, the bot defends
     * again through botBietSopernikDelay. If all are covered and no add-on seat exists, a bot
     * leader goes on through switchHod and a player leader gets the done button. With an add-on
     * seat set, switchHod lets it add cards.
     */
    public void moveToTableBietSopernik(Card cardSopernik, float destX, float destY, final ArrayList<Card> arrayKartyKtoBiet) {

        playerCanMove = false;

        LoadTexture.card_movement_sound.stop();
        if (MyPreferense.getInstance().getPrefSound()) {
            LoadTexture.card_movement_sound.play();
        }

        // The covering card lands on the target's position, which the caller passes as destX and
        // destY.
        positionX = (destX + game.square18 * 0);
        positionY = (destY + game.square18 * 0);

        cardSopernik.setOrigin(-1);
        cardSopernik.addAction(Actions.rotateTo(-10));

        cardSopernik.setZIndex(arrayKartyStol.size() + 100);

        cardSopernik.setTexture(cardSopernik.arrayId);


        poradokSopernik(arrayKartyKtoBiet);

        cardSopernik.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(positionX, positionY, 0.3f), Actions.scaleTo(1.5f, 1.5f, 0.3f)), Actions.delay(0.1f), Actions.run(new Runnable() {
            public void run() {

                int cikl = 0;

                // есть ли не побитые еще карты ?
                for (int i = 0; i < arrayKartyStol.size(); i++) {
                    Card card = arrayKartyStol.get(i);
                    if (!card.bitajaKarta) {
                        cikl = 1;
                    }
                }

                if (cikl == 1) {

                    botBietSopernikDelay(arrayKartyKtoBiet);

                } else {

                    if (!konecIgri) {

                        // The add-on seat is checked first because it decides whether switchHod or
                        // the player's done button comes next.
                        if (ktoPodkidivaet1 == KtoPodkidivaet.EMPTY) {

                            if (ktoHodit != KtoHodit.PLAYER && ktoPodkidivaet1 != KtoPodkidivaet.PLAYER) {

                                switchHod();

                            } else {

                                if (buttonUser != null) buttonUser.remove();
                                buttonUser.knopkaBito();
                                stage.addActor(buttonUser);

                                playerCanMove = true;

                            }

                        } else {
                            switchHod();
                        }

                        // This is written after switchHod has been scheduled. The delayed step
                        // therefore reads bitoUser rather than the earlier value.
                        switchUserCondition = bitoUser;

                        chejHod = hodUser;

                    }

                }
            }
        })));
    }

    /**
     * Both viewports are updated with the camera centred on resize. render applies each viewport
     * again before drawing its stage.
     */
    @Override
    public void resize(int width, int height) {

        stageBackground.getViewport().update(width, height, true);
        stageBackground.getViewport().apply();

        stage.getViewport().update(width, height, true);
        stage.getViewport().apply();
    }

    /**
     * Clears to black, then acts and draws the background stage before the game stage, so the game
     * actors appear on top.
     */
    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The flag is cleared before the coins are added, so one finished rewarded ad pays only
        // once.
        if (MyGame.rewarded) {
            System.out.println("REWARDED DONE");
            MyGame.rewarded = false;
            addRewardedCoins();
        }

        stageBackground.act();
        stageBackground.getViewport().apply();
        stageBackground.draw();

        stage.act();
        stage.getViewport().apply();
        stage.draw();
    }
	

    /**
     * Builds the bottom bar and the seat panels. blackPlaska and tintGoldUser are created here
     * without being added to the stage. Only the opponent panels for the chosen seat count are
     * added, matching the layout in startGame.
     */
    public void createPlaska(){
 		 
		blackPlaska = new Rectangle(0, 0, sceneWidth, game.square18 * 2.6f, Color.BLACK);
		blackPlaska.getColor().a = 0.6f;
		
		tintGoldUser = new Tint();
		tintGoldUser.setTexture(7);
		tintGoldUser.setSize(sceneWidth, game.square18 * 2.6f);
		tintGoldUser.setPosition(0, 0);
		tintGoldUser.getSprite().flip(false, true);
		
		tintOpponent1 = new Tint();
		tintOpponent1.setTexture(16);
		tintOpponent1.setSize(6 * game.square18, 2.5f * game.square18);
		tintOpponent1.setPosition(0, MyGame.screenHeight - 4.5f * game.square18 + getBannerHeight());
		
		tintOpponent2 = new Tint();
		tintOpponent2.setTexture(16);
		tintOpponent2.setSize(6 * game.square18, 2.5f * game.square18);
		tintOpponent2.setPosition(sceneWidth /  2 - 3 * game.square18, MyGame.screenHeight - 2 * game.square18 + getBannerHeight());
		
		tintOpponent3 = new Tint();
		tintOpponent3.setTexture(16);
		tintOpponent3.setSize(6 * game.square18, 2.5f * game.square18);
		tintOpponent3.setPosition(sceneWidth - 6 * game.square18, MyGame.screenHeight - 4.5f * game.square18 + + getBannerHeight());
		
		// only the opponent panels in play are shown
		if(playersCount == 2){
			// Two players use only the top-centre panel, the same spot as opponent 1 in that
			// layout.
			stage.addActor(tintOpponent2);
		} else
		if(playersCount == 3){
			stage.addActor(tintOpponent1);
			stage.addActor(tintOpponent3);
		} else
		 if(playersCount == 4){
				stage.addActor(tintOpponent1);
				stage.addActor(tintOpponent2);
				stage.addActor(tintOpponent3);
			}
		
		// The labels are added after the panels so they draw on top of them.
		stage.addActor(labelOpponent1);
		stage.addActor(labelOpponent2);
		stage.addActor(labelOpponent3);
	 
	} 

	/**
	 * Writes a status text under the seat whose hand is this list. The player's hand matches no
	 * label. Matching is by reference, so a null argument matches the first opponent field that is
	 * also null.
	 */
	public void setTextOpponent(ArrayList<Card> arrayKartyOpponent, String num){
		if(arrayKartyOpponent == arrayKartyOpponent1){
			labelOpponent1.setText(num);
		} else
		if(arrayKartyOpponent == arrayKartyOpponent2){
			labelOpponent2.setText(num);
		} else 
		if(arrayKartyOpponent == arrayKartyOpponent3){
			labelOpponent3.setText(num);
		}
		
	}
	
	private void openExit(){
		
		// Each home press builds a new group after removing one still open, so the field keeps
		// the only one, which cancel removes.
		if (exit_group != null) exit_group.remove();
		// Any exit group still open is removed before a new one is built, so repeated home presses
		// do not stack panels.
		exit_group = new Group();
		
		Tint tintExit = new Tint();
		tintExit.setTexture(0);
		tintExit.setSize(12 * game.square18, 7 * game.square18);
		tintExit.setPosition(sceneWidth / 2 - 6 * game.square18, game.square18 * 0.5f + 0 + getBannerHeight());
		exit_group.addActor(tintExit);
		
		// text
				Label vihodIzIgri = new Label("Выйти из игры?", game.labelStyle);
				vihodIzIgri.setSize(0, 0);
				vihodIzIgri.setPosition(sceneWidth / 2, 6.5f * game.square18 + getBannerHeight());
				vihodIzIgri.setAlignment(Align.center);
				vihodIzIgri.setTouchable(Touchable.disabled);
				exit_group.addActor(vihodIzIgri);

		Button buttonExit = new Button();
		buttonExit.setTexture(20);
		buttonExit.setSize(3 * game.square18, 2.5f * game.square18);
		buttonExit.setPosition(sceneWidth / 2 - 4 * game.square18, 0 + 3 * game.square18 + getBannerHeight());
		buttonExit.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					
					if(MyPreferense.getInstance().getPrefSound()){ LoadTexture.button_sound.play();}
					
					// Confirming leaves for RatingScreen. Nothing about the current match is
					// stored here.
					game.setScreen(new RatingScreen(game));
					return true;
					
				}
			});

		exit_group.addActor(buttonExit);
	
	        
		// ОТМЕНА
		Button button_cancel = new Button();
		button_cancel.setTexture(12);
		button_cancel.setSize(3 * game.square18, 2.5f * game.square18);
		button_cancel.setPosition(sceneWidth / 2 + 1 * game.square18, 0 + 3 * game.square18 + getBannerHeight());
		button_cancel.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {

					if(MyPreferense.getInstance().getPrefSound()){ LoadTexture.button_sound.play();}
					
					if(exit_group != null){
						exit_group.remove();
					}

					return true;
				}
			});

		exit_group.addActor(button_cancel);
		
		stage.addActor(exit_group); 
		
	    
	
	}
	
	/**
	 * Shows the player's place during the match with a badge, place text and winnings. The confirm
	 * button opens the final panel through openFinish, and cancel hides this group so the other
	 * seats play on. checkWin has already credited the money.
	 */
	private void openFinishWhenPlaying(final int crownTexture, final int winMoney, final String place){
			
			finish_group = new Group();
			
			CommonActor crown = new CommonActor();
			crown.setTexture(crownTexture);
			crown.setSize(4 * game.square18, 2.5f * game.square18);
			crown.setPosition(sceneWidth / 2 - 2 * game.square18, 6.5f * game.square18 + 0 + getBannerHeight());
			finish_group.addActor(crown);
			
			CommonActor tintFinish = new CommonActor();
			tintFinish.setTexture(10);
			tintFinish.setSize(7 * game.square18, 2 * game.square18);
			tintFinish.setPosition(sceneWidth / 2  - 7/2f * game.square18, 4.5f * game.square18 + 0 + getBannerHeight());
			finish_group.addActor(tintFinish);
			
			// text
			Label finishGame = new Label(place, game.labelStyle);
			finishGame.setSize(0, 0);
			finishGame.setPosition(sceneWidth / 2, 5.7f * game.square18 + 0 + getBannerHeight());
			finishGame.setAlignment(Align.center);
			finishGame.setTouchable(Touchable.disabled);
			finish_group.addActor(finishGame);
			
			Label finishMoney = new Label("+"+winMoney, game.labelStyle);
			finishMoney.setSize(0, 0);
			finishMoney.setPosition(sceneWidth / 2, 4.5f * game.square18 + 0 + getBannerHeight());
			finishMoney.setAlignment(Align.center);
			finishMoney.setTouchable(Touchable.disabled);
			finish_group.addActor(finishMoney);
			
			Label zakottitIgru = new Label("Закончить партию?", game.labelStyle);
			zakottitIgru.setSize(0, 0);
			zakottitIgru.setPosition(sceneWidth / 2, 3.7f * game.square18 + getBannerHeight());
			zakottitIgru.setAlignment(Align.center);
			zakottitIgru.setTouchable(Touchable.disabled);
			finish_group.addActor(zakottitIgru);
			
			Button buttonFinish = new Button();
			buttonFinish.setTexture(20);
			buttonFinish.setSize(3 * game.square18, 2.5f * game.square18);
			buttonFinish.setPosition(sceneWidth / 2 - 4 * game.square18, 0.5f * game.square18 + 0 + getBannerHeight());
			buttonFinish.addListener(new InputListener() {
					@Override
					public boolean touchDown(InputEvent event, float x, float y,
							int pointer, int button) {
						
						if(MyPreferense.getInstance().getPrefSound()){ LoadTexture.button_sound.play();}
						
						// openFinish removes this group and builds the final panel after a
						// one-second delay.
						openFinish(crownTexture, winMoney, place);
						return true;

					}
				});

			finish_group.addActor(buttonFinish);
		
		        
			// ОТМЕНА
			Button button_cancel = new Button();
			button_cancel.setTexture(12);
			button_cancel.setSize(3 * game.square18, 2.5f * game.square18);
			button_cancel.setPosition(sceneWidth / 2 + 1 * game.square18, 0.5f * game.square18 + 0 + getBannerHeight());
			button_cancel.addListener(new InputListener() {
					@Override
					public boolean touchDown(InputEvent event, float x, float y,
							int pointer, int button) {
						

						if(MyPreferense.getInstance().getPrefSound()){ LoadTexture.button_sound.play();}
						
						if(finish_group != null){
							finish_group.remove();
						}

						return true;
					}
				});

			finish_group.addActor(button_cancel); 
			
			stage.addActor(finish_group);   
	}
	
	
	/**
	 * Stores the result for createFinishGroup, sets ktoHodit to THE_END so no setter finds a new
	 * leader, removes any panel shown during the match, and builds the final group after 1 s.
	 */
	private void openFinish(int crownTexture, int winMoney, String place){
		
		this.crownTexture = crownTexture;
		this.winMoney = winMoney;
		this.place = place;
		
		ktoHodit = KtoHodit.THE_END;
		
		if(finish_group != null){
			finish_group.remove();
		}
		
		stage.addAction(Actions.sequence(Actions.delay(1), Actions.run(new Runnable() {
			
			@Override
			public void run() {
				
				createFinishGroup();
				
			}
		})));
  
	}
	
	/**
	 * Sets konecIgri, which stops every bot method, passes the stored crown, money and place to a
	 * new FinishGroup on this stage, and shows ads 1.5 s later.
	 */
	public void createFinishGroup(){
		
		konecIgri = true;
		
		new FinishGroup(game, stage, crownTexture, winMoney, place);
		
		stage.addAction(Actions.sequence(Actions.delay(1.5f), Actions.run(new Runnable() {
			
			@Override
			public void run() {
			
				showAd();
				
			}
		})));
		
		
	
	}

	
	
	/**
	 * Adds the home and sound buttons at the top right. The sound button toggles the preference
	 * and its own texture, and plays the click only after sound is switched on.
	 */
	public void sozdaemSendvic(){
		
		buttonHome = new Button();
		buttonHome.setTexture(18);
		buttonHome.setSize(2 * game.square18, 1.5f * game.square18);
		buttonHome.setPosition(sceneWidth - 2.1f * game.square18, MyGame.screenHeight - 1.75f *  game.square18 + getBannerHeight());
		buttonHome.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					
					if(MyPreferense.getInstance().getPrefSound()){ LoadTexture.button_sound.play();}
					
					openExit();
					return true;

				}
		});
		
		stage.addActor(buttonHome);
		
		// The texture reflects the sound preference at creation time. The listener keeps it in
		// step afterwards.
		buttonSound = new Button();
		if(MyPreferense.getInstance().getPrefSound()){
			buttonSound.setTexture(10);
	
		} else {
			buttonSound.setTexture(9);
		}
		buttonSound.setSize(2 * game.square18, 1.5f * game.square18);
		buttonSound.setPosition(sceneWidth - 4.2f * game.square18, MyGame.screenHeight - 1.75f *  game.square18 + getBannerHeight());
		stage.addActor(buttonSound);
		buttonSound.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					
					if (MyPreferense.getInstance().getPrefSound()){
						MyPreferense.getInstance().setPrefSound(false);
						buttonSound.setTexture(9);
						
					} else {
						MyPreferense.getInstance().setPrefSound(true); 
						buttonSound.setTexture(10);
						
						if(MyPreferense.getInstance().getPrefSound()){LoadTexture.button_sound.play();}
					}
					
					return true;

				}
		});
	}
	
	
	/**
	 * Schedules a bot defence 0.3 s later: transfer rules in game mode 1, the suit-4 rule in mode
	 * 4, and the plain rules otherwise. When a take is already pending it returns without
	 * scheduling, and the button or add-on flow carries on.
	 */
	private void botBietSopernikDelay(final ArrayList<Card> arrayKartyKtoBiet){
		
		if(switchUserCondition != vzal){
			if(buttonUser != null){
				buttonUser.remove();
			}
		} else {
			return;
		}
		playerCanMove = false;
		
		// The delay lets the previous card finish landing before the bot answers it.
		stage.addAction(Actions.sequence(Actions.delay(0.3f), Actions.run(new Runnable() {
			
			@Override
			public void run() {
				
				if(arrayKartyKtoBiet != null){
				
				if(MyPreferense.getInstance().getPrefGame() == 1){
					perevoditSopernik(arrayKartyKtoBiet);
				} else
				if(MyPreferense.getInstance().getPrefGame() == 4){
					bietSopernikJaponskij(arrayKartyKtoBiet);
				} else {
					bietSopernik(arrayKartyKtoBiet);
				}
			
				}
		
			}
		})));
		
		
	}
	 
	
	@Override
	public void hide() {
		
		
	}
	
	/**
	 * Frees both stages. The shared batch belongs to game and is not disposed here.
	 */
	@Override
	public void dispose() {
		 
		 stage.dispose();
		 stageBackground.dispose();
		
	}

	@Override
	public void show() {
		 
		
	}

	@Override
	public void pause() {
		
		
	}

	@Override
	public void resume() {
		
		
	}
	
	/**
	 * Credits 500 coins for a watched rewarded ad and rebuilds the final panel from the stored
	 * crown, money and place.
	 */
	public void addRewardedCoins(){
		
		MyPreferense.getInstance().setMoney(MyPreferense.getInstance().getMoney() + 500);
		
		if(finish_group != null){
			finish_group.remove();
		}
		
		createFinishGroup();
		
	}
	
	/**
	 * Asks for an interstitial and then for the banner through the service interface. Without a
	 * service interface nothing happens.
	 */
	private void showAd(){
		
		if(game.serviceInterface != null){
			game.serviceInterface.showInterstitialAd();
		}  
		
		if(game.serviceInterface != null){  
			System.out.println("showAd banner game.serviceInterface.getBannerHeight() " + game.serviceInterface.getBannerHeight());
			if(game.serviceInterface != null){
				game.serviceInterface.showBanner();
			}
		}
	}
	
	/**
	 * Loads a banner only while its reported height is 0, and sets up the interstitial only if it
	 * is not loaded yet.
	 */
	public void loadAd(){
		
		if(game.serviceInterface != null){
			
			if(game.serviceInterface.getBannerHeight() == 0){
				game.serviceInterface.loadBanner();
			   }
			
			if(!game.serviceInterface.getInterstitialYaLoaded()){
				game.serviceInterface.initInterYandexAd();
			}
		}
	}
	
	/**
	 * Returns the banner height only while the banner is shown, otherwise 0. Positions set once at
	 * start keep the value from that moment, while poradokUser reads it again on every layout.
	 */
	public float getBannerHeight(){
		
		if(game.serviceInterface != null){
			if(game.serviceInterface.getBannerShown()){
				return game.serviceInterface.getBannerHeight();
			}
		}
		return 0;
	 }
}
