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

public class GameScreen implements Screen {

    final MyGame game;

    enum Win {
        DRAW,
        PLAYER,
        OPPONENT1,
        OPPONENT2,
        OPPONENT3,
    }
    Win win = null;
    enum KtoBiet {
        OPPONENT1,
        OPPONENT2,
        OPPONENT3,
        PLAYER,
    }
    KtoBiet ktoBiet;

    enum KtoPodkidivaet {
        OPPONENT1,
        OPPONENT2,
        OPPONENT3,
        PLAYER,
        EMPTY,
        NOT_EMPTY,
        NOBODY,
    }
    KtoPodkidivaet ktoPodkidivaet1;
    KtoPodkidivaet ktoPodkidivaet2;

    enum KtoVzal {
        OPPONENT1,
        OPPONENT2,
        OPPONENT3,
        PLAYER,
        EMPTY,
    }
    KtoVzal ktoVzal;

    enum KtoHodit {
        DRAW,
        OPPONENT1,
        OPPONENT2,
        OPPONENT3,
        PLAYER,
        THE_END,
    }
    KtoHodit ktoHodit;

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

    float gameSpeed = 0.5f;

    Suit suit;

    Rectangle blackKvadrat;
    Rectangle blackPlaska;

    static float delayHodSopernik;
    static float delaySecond;

    int rubaskaId = 1;
    int vzal = 1;
    int bitoUser = 2;
    int vzalUser = 3;

    float sceneWidth;
    float poitToStart;
    float moveN;
    float pointZeroY;
    float pointZeroX;
    int switchPointTable;
    int switchUserCondition;
    float touchDownKartY;
    int rotateKart;
    Card cardHodToTable;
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
    boolean firstCon;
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
    float positionX;
    float positionY;
    boolean sortMast;
    int kozir;
    int minRangKozir;
    Actor actor;
    String nameOfactor;
    boolean showTextKonecIgri;
    String konecIgriText;

    ArrayList<Card> arrayKartyKoloda = new ArrayList<Card>();
    ArrayList<Card> arrayKartyPlayer = new ArrayList<Card>();
    ArrayList<Card> arrayKartyOpponent1 = new ArrayList<Card>();
    /**
     * Stays null unless startGame sees 3 or 4 players; code reading it must follow playersCount.
     */
    ArrayList<Card> arrayKartyOpponent2;
    /**
     * Stays null unless startGame sees 4 players.
     */
    ArrayList<Card> arrayKartyOpponent3;

    ArrayList<Card> finalArrayKartyKtoHodit = null;
    ArrayList<Card> finalArrayKartyKtoBiet = null;

    Card spriteCard;
    Card rubaska;
    Card rubaskaToMoveFirst;

    float sopernik1X = 0;
    float sopernik1Y = 0;
    float sopernik2X = 0;
    float sopernik2Y = 0;
    float sopernik3X = 0;
    float sopernik3Y = 0;
    float playerX = 0;
    float playerY = 0;

    int playersCount = 4;

    int winFirst = 0;
    int winSecond = 0;
    int winThird = 0;
    int lost = 0;

    boolean playerCanMove = false;

    ArrayList<Card> arrayKartyStol = new ArrayList<Card>();
    ArrayList<Card> arrayKartyBito = new ArrayList<Card>();

    ButtonUser knopkaPerevestiUser;
    ButtonUser knopkaOtbitUser;

    Random random = new Random();

    public GameScreen(MyGame game) {
        this.game = game;

        // The main stage keeps the aspect ratio while the background stage stretches to fill the
        // window; both draw with the shared game batch.
        stage = new Stage(new FitViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()), game.batch);
        stageBackground = new Stage(new StretchViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()), game.batch);
        // Only the main stage gets input, so the background never intercepts touches.
        Gdx.input.setInputProcessor(stage);

        // Construction already builds the whole table and deals, through startGame.
        createPeremen();
    }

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
        // The turn codes 1, 2 and 3 must stay distinct; chejHod starts at 0, which matches none of
        // them.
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

        // The rewarded ad is loaded only on WebGL and only for the "ok" and "vk" platform values.
        if (Gdx.app.getType().equals(Application.ApplicationType.WebGL) && (MyGame.htmlPlatform == "ok" || MyGame.htmlPlatform == "vk")) {
            MyGame.loadRewardedAd();
        }

        // In portrait the banner height is taken off the usable height; positions below add it
        // back as a y offset.
        if(MyPreferense.getInstance().getPrefPortrait()) {
            MyGame.screenHeight = (Gdx.graphics.getHeight() - getBannerHeight());
        } else {
            MyGame.screenHeight = Gdx.graphics.getHeight();
        }

        sceneWidth = Gdx.graphics.getWidth();

        pointZeroX = (sceneWidth/2) - game.square18 * 8;
        playerX = sceneWidth/2;
        // The player's seat sits three squares below the bottom edge, lifted by the banner height.
        playerY = ((-game.square18 * 3) + getBannerHeight());

        playersCount = MyPreferense.getInstance().getPrefPlayersCount();
        // Higher speed settings give smaller values: 1 gives 2, 2 gives 1.5, 3 gives 0.5, 4 gives
        // 0.1. Any other setting falls back to 0.5.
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

        // Values other than 0 and 1 start no service session, yet the mode label below shows
        // "переводной" for any non-zero value.
        if (MyPreferense.getInstance().getPrefGame() == 0) {
            if (game.serviceInterface != null) {
                game.serviceInterface.startProstoj();
            }
        } else if (MyPreferense.getInstance().getPrefGame() == 1) {
            if (game.serviceInterface != null) {
                game.serviceInterface.startPerevodnoj();
            }
        }

        // All three labels start at one spot above the screen; only the seats in play are moved
        // below, so unused labels stay at that spot.
        labelOpponent1 = new Label("", game.labelStyle);
        labelOpponent1.setPosition(0.1f * game.square18, MyGame.screenHeight + game.square18 * 3 + getBannerHeight());
        labelOpponent2 = new Label("", game.labelStyle);
        labelOpponent2.setPosition(0.1f * game.square18, MyGame.screenHeight + game.square18 * 3 + getBannerHeight());
        labelOpponent3 = new Label("", game.labelStyle);
        labelOpponent3.setPosition(0.1f * game.square18, MyGame.screenHeight + game.square18 * 3 + getBannerHeight());

        if (playersCount == 2) {
            sopernik1X = (sceneWidth/2);
            sopernik1Y = ((MyGame.screenHeight) - game.square18 * 3 + getBannerHeight());
            labelOpponent1.setAlignment(Align.center);
            labelOpponent1.setPosition((sceneWidth/2), (MyGame.screenHeight) - game.square18 * 1 + getBannerHeight());
        } else if (playersCount == 3) {
            // Opponent lists exist only for seats in play; a playersCount other than 2, 3 or 4
            // leaves both lists null and every opponent at the origin.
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
        // Zero size makes the alignment work around the position itself, so right-aligned text
        // grows leftward from that point.
        labelPodskazkaText.setSize(0,0);
        labelPodskazkaText.setPosition(sceneWidth - game.square18 * 0.5f, game.square18 * 10 + getBannerHeight());
        labelPodskazkaText.setAlignment(Align.right);
        // Text labels are not touchable, so they never block taps on the cards under them.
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

        for (int r = 0; r < 36; r++) {

            // Card r goes to suit r/9+1 and value r%9+1, so r = 20 gives suit 3, value 3, and r =
            // 35 gives suit 4, value 9. The 36 cards cover each suit/value pair once.
            int suit = (int) ((r)/9) + 1; // масти 1 2 3 4
            int value = (r % 9) + 1; // значения 1..9

            spriteCard = new Card(suit, value, MyPreferense.getInstance().getCard());
            spriteCard.setName("karta" + r);
            spriteCard.name = spriteCard.getName();
            // The texture index, name and arrayId all equal r, so they stay tied to the unshuffled
            // order.
            spriteCard.setTexture(r);

            viborKartyUserDrag(spriteCard);

            // The drag handler is attached first, but the card gets no touch events until it is
            // made touchable again.
            spriteCard.setTouchable(Touchable.disabled);
            arrayKartyKoloda.add(spriteCard);
            spriteCard.suit = suit;
            spriteCard.value = value;
            spriteCard.arrayId = r;
        }

        // Must run after all 36 cards are in the deck and before razdaca deals from it.
        shuffleAndCheckIfOneColor();

        hint = new CommonActor();
        hint.setTexture(12);
        // Placed off-screen at negative screen height on both axes until it is moved into view.
        hint.setPosition(-MyGame.screenHeight, -MyGame.screenHeight);
        hint.setSize(3.3f * game.square18, 4.5f * game.square18);
        stage.addActor(hint);

        sozdaemKnopkuUser();
        razdaca();
        createPlaska();
        sozdaemSendvic();
        loadAd();
    }

    // перемешиваем заново, пока последние шесть карт колоды одного цвета
    public void shuffleAndCheckIfOneColor() {
        boolean changeCard = true;
        while (changeCard) {
            changeCard = false;
            game.shuffle(arrayKartyKoloda);
            boolean red = true;
            boolean black = true;
            // Walks the last six positions, size-1 down to size-6; with 36 cards those are indices
            // 35 to 30.
            for (int i = arrayKartyKoloda.size() - 1; i > arrayKartyKoloda.size() - 7; i--) {
                Card spriteCard = arrayKartyKoloda.get(i);
                // Suits 1 and 3 count as one color and suits 2 and 4 as the other; a flag stays
                // true only if none of the six cards is of the opposite pair.
                if (spriteCard.suit == 1 || spriteCard.suit == 3) {
                    black = false;
                }
                if (spriteCard.suit == 2 || spriteCard.suit == 4) {
                    red = false;
                }
            }
            // Repeats the whole shuffle, not a partial swap, until both pairs appear among those
            // six cards.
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
        // Half-transparent black over the full play area; added last, so it draws above every
        // actor already on the stage.
        blackKvadrat.getColor().a = 0.5f;
        stage.addActor(blackKvadrat);
    }

}
