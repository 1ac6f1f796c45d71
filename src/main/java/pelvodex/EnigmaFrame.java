/*
 * Swing window for the puzzle: a 4x3 grid of EnigmaSquare panels, a File menu, and a toolbar with
 * undo, reset, redo, the move list and arrow buttons. Move, undo, redo and reset commands, whether
 * clicked, chosen from the menu or typed, end in methods of the same names that set the info line
 * and call Enigma. The squares observe State's boxes and repaint themselves, while the frame
 * observes History to enable undo and redo and to show the move list. Illegal moves come back as
 * IndexOutOfBoundsException and are shown as a warning.
 */
package pelvodex;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;

public final class EnigmaFrame extends JFrame
        implements ActionListener, Observer {

    /**
     * These arrow strings are both the button labels and the action-map keys used by the key
     * bindings below.
     */
    private static final String UP = "↑";
    private static final String LEFT = "←";
    private static final String DOWN = "↓";
    private static final String RIGHT = "→";
    private static final String INFO = "Light on all the boxes";


    private final JMenuBar menuBar;
    private final JMenu mainMenu;
    private final JMenu aboutMenu;

    private final JMenuItem resetMenuItem;
    private final JMenuItem quitMenuItem;
    private final JMenuItem aboutMenuItem;
    private final JMenuItem undoMenuItem;
    private final JMenuItem redoMenuItem;

    private final JToolBar toolBar;

    private final JPanel mainPanel;
    private final JLabel movementHistory;
    private final JButton upButton;
    private final JButton leftButton;
    private final JButton rightButton;
    private final JButton downButton;
    private final JButton undoButton;
    private final JButton redoButton;
    private final JButton resetButton;


    private final EnigmaSquare start;
    private final EnigmaSquare[] board;
    private final JLabel infoLabel;
    private final Enigma enigma;

    public EnigmaFrame(final Enigma enigma) {
        super("Enigma Tower Simulator");
        this.enigma = enigma;

        //Creates the menu bar
        menuBar = new JMenuBar();
        //Creates the main menu
        mainMenu = new JMenu("File");

        undoMenuItem = new JMenuItem("Undo");
        // Ctrl+Z is undo, while plain Z is bound to the up move further down.
        undoMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK));
        undoMenuItem.addActionListener(this);

        redoMenuItem = new JMenuItem("Redo");
        redoMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_MASK));
        redoMenuItem.addActionListener(this);

        resetMenuItem = new JMenuItem("Reset");
        resetMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK));
        resetMenuItem.addActionListener(this);


        // The mnemonic W picks the item while the menu is open; Ctrl+W quits from anywhere in the
        // window.
        quitMenuItem = new JMenuItem("Quit", KeyEvent.VK_W);
        quitMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.CTRL_MASK));
        quitMenuItem.addActionListener(this);

        mainMenu.add(resetMenuItem);
        mainMenu.add(undoMenuItem);
        mainMenu.add(redoMenuItem);
        mainMenu.addSeparator();
        mainMenu.add(quitMenuItem);

        menuBar.add(mainMenu);

        aboutMenu = new JMenu("?");
        aboutMenuItem = new JMenuItem("About");
        aboutMenu.add(aboutMenuItem);
        aboutMenuItem.addActionListener(this);

        menuBar.add(aboutMenu);

        this.setJMenuBar(menuBar);

        toolBar = new JToolBar();

        undoButton = new JButton("Undo");
        undoButton.addActionListener(this);
        redoButton = new JButton("Redo");
        redoButton.addActionListener(this);
        resetButton = new JButton("Reset");
        resetButton.addActionListener(this);

        JPanel commandButtonPanel = new JPanel();
        commandButtonPanel.add(undoButton);
        commandButtonPanel.add(resetButton);
        commandButtonPanel.add(redoButton);

        // Shows History.toString after each history change; the ">>" text is replaced on the first
        // update, which the reset call at the end of the constructor triggers.
        movementHistory = new JLabel(">>", SwingConstants.RIGHT);
        movementHistory.setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
                "Moves"));
        movementHistory.setPreferredSize(new Dimension(500, 20));

        JPanel moveButtonPanel = new JPanel();

        upButton = new JButton(UP);
        leftButton = new JButton(LEFT);
        downButton = new JButton(DOWN);
        rightButton = new JButton(RIGHT);

        // Shared by the eight key bindings; for a key binding Swing makes the bound button the
        // event source, so comparing the source picks the direction.
        Action moveAction = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                if (evt.getSource() == upButton)
                    move(Move.UP);
                if (evt.getSource() == leftButton)
                    move(Move.LEFT);
                if (evt.getSource() == downButton)
                    move(Move.DOWN);
                if (evt.getSource() == rightButton)
                    move(Move.RIGHT);
            }
        };

        // WHEN_IN_FOCUSED_WINDOW makes the keys work whatever component has focus; Z, Q, S, D and
        // the arrow keys map to the same four actions.
        upButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_Z, 0), UP);
        upButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), UP);
        upButton.getActionMap().put(UP, moveAction);

        leftButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_Q, 0), LEFT);
        leftButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), LEFT);
        leftButton.getActionMap().put(LEFT, moveAction);

        downButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_S, 0), DOWN);
        downButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), DOWN);
        downButton.getActionMap().put(DOWN, moveAction);

        rightButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_D, 0), RIGHT);
        rightButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), RIGHT);
        rightButton.getActionMap().put(RIGHT, moveAction);


        // Mouse clicks go through actionPerformed, not moveAction, because the action sits only in
        // the action map and is not set as the button's Action.
        upButton.addActionListener(this);
        leftButton.addActionListener(this);
        downButton.addActionListener(this);
        rightButton.addActionListener(this);

        // Two rows of three: empty, up, empty above left, down, right.
        moveButtonPanel.setLayout(new GridLayout(2, 3));
        moveButtonPanel.add(new JPanel());
        moveButtonPanel.add(upButton);
        moveButtonPanel.add(new JPanel());
        moveButtonPanel.add(leftButton);
        moveButtonPanel.add(downButton);
        moveButtonPanel.add(rightButton);

        //The toolbar's own arrow key bindings would take the moves' arrow keys
        SwingUtilities.replaceUIInputMap(toolBar, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, null);
        toolBar.setLayout(new BorderLayout());
        toolBar.add(commandButtonPanel, BorderLayout.WEST);
        toolBar.add(movementHistory, BorderLayout.CENTER);
        toolBar.add(moveButtonPanel, BorderLayout.EAST);


        //Creates the content panel
        mainPanel = new JPanel();

        // One extra row below the grid holds a gray cell, the start plate and a gray cell, so the
        // start plate sits under the middle column.
        mainPanel.setLayout(new GridLayout(enigma.width + 1, enigma.height));


        // Drawn as occupied and unlit; it observes whatever State holds for the current position,
        // which at construction is the start plate and so the reset box.
        start = new EnigmaSquare(true, false);
        enigma.addObserver(start, enigma.getPosition());

        board = new EnigmaSquare[enigma.length];

        for (int i = 0; i < board.length; i++) {
            JPanel tmpPanel = new JPanel();
            tmpPanel.setLayout(new BorderLayout());
            // Squares are added row by row in index order, so board[i] lands in the grid cell for
            // position i; initial marks come from the current state.
            board[i] = new EnigmaSquare(enigma.getPosition() == i,
                    enigma.isOn(i));
            tmpPanel.add(board[i]);
            tmpPanel.setBorder(BorderFactory.createLineBorder(Color.BLACK));
            mainPanel.add(tmpPanel);
            enigma.addObserver(board[i], i);
        }

        JPanel tmpPanel = new JPanel();
        tmpPanel.setLayout(new BorderLayout());
        tmpPanel.setBorder(BorderFactory.createLineBorder(Color.BLACK));
        // Gray filler cells on either side of the start plate; they observe nothing.
        tmpPanel.setBackground(Color.gray);
        mainPanel.add(tmpPanel);


        tmpPanel = new JPanel();
        tmpPanel.setLayout(new BorderLayout());
        tmpPanel.setBorder(BorderFactory.createLineBorder(Color.BLACK));
        tmpPanel.add(start);
        mainPanel.add(tmpPanel);

        tmpPanel = new JPanel();
        tmpPanel.setLayout(new BorderLayout());
        tmpPanel.setBorder(BorderFactory.createLineBorder(Color.BLACK));
        tmpPanel.setBackground(Color.gray);
        mainPanel.add(tmpPanel);

        mainPanel.setPreferredSize(new Dimension(500, 500));

        infoLabel = new JLabel("");
        infoLabel.setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
                "Infos"));

        // Registered before the reset call below, so the first History notification sets the undo
        // and redo controls and the move label.
        enigma.addHistoryObserver(this);

        //Collecting the different panels of the window
        final Container contentPane = this.getContentPane();

        contentPane.setLayout(new BorderLayout());
        contentPane.add(infoLabel, BorderLayout.NORTH);
        contentPane.add(mainPanel, BorderLayout.CENTER);
        contentPane.add(toolBar, BorderLayout.SOUTH);


        this.pack();

        this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        this.setVisible(true);
        // reset clears History, which notifies this frame, and puts every box back to its start
        // value; info then replaces the "Resetting" text with the goal.
        this.reset();
        this.info();
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // Sources are compared by identity; undo, redo and reset each have a menu item and a
        // button with the same effect.
        if (e.getSource() == undoMenuItem || e.getSource() == undoButton)
            this.undo();
        else if (e.getSource() == redoMenuItem || e.getSource() == redoButton)
            this.redo();
        else if (e.getSource() == resetMenuItem || e.getSource() == resetButton)
            this.reset();
        else {
            if (e.getSource() == quitMenuItem) {
                // Ends the JVM directly with status 0, without going through the close operation.
                System.exit(0); //Quit the app
            }
            if (e.getSource() == aboutMenuItem) {
                String msg = "This app simulates the archmage's Enigma Tower riddle of Might and Magic X - Legacy\n" +
                        "The aim is to light up the 9 pressures plates. The bottom plate resets the puzzle.\n" +
                        "Use Z,Q,S,D to move.";
                JOptionPane.showMessageDialog(this,
                        msg,
                        "About this riddle",
                        JOptionPane.INFORMATION_MESSAGE);
            }
            // Only mouse clicks reach here for the arrows; key presses use moveAction.
            if (e.getSource() == upButton)
                this.move(Move.UP);
            if (e.getSource() == leftButton)
                this.move(Move.LEFT);
            if (e.getSource() == downButton)
                this.move(Move.DOWN);
            if (e.getSource() == rightButton)
                this.move(Move.RIGHT);
        }
    }

    /**
     * The info line is reset first so an old warning disappears; a refused move throws from Enigma
     * before any state changes, and its message is shown in red.
     */
    public void move(Move move) {
        try {
            this.info();
            if (enigma.move(move))
                this.win();
        } catch (IndexOutOfBoundsException except) {
            this.warn(except.getMessage());
        }
    }

    /**
     * Enigma.move pushes the winning move before returning, so getNbMoves includes it; finishing
     * on position 1, the top middle square, adds " with great style " to the message.
     */
    public void win() {
        infoLabel.setText("You have won !");
        infoLabel.setBackground(Color.green);
        String isPerfectString = " ";
        if (enigma.getPosition() == 1)
            isPerfectString = " with great style ";
        String msg = "You have won" + isPerfectString + "in " + enigma.getNbMoves() + " move(s) !";

        JOptionPane.showMessageDialog(this,
                msg,
                "Congratulation",
                JOptionPane.INFORMATION_MESSAGE);
    }

    private void info() {
        this.info(INFO);
    }


    private void info(String infoText) {
        infoLabel.setText(infoText);
        infoLabel.setBackground(Color.gray);
    }

    private void warn(String infoText) {
        infoLabel.setText(infoText);
        infoLabel.setBackground(Color.red);
    }

    @Override
    public void setVisible(boolean visible) {
        // Repaints every board square before showing; the start square is not in board and is not
        // repainted here.
        if (visible)
            for (EnigmaSquare box : board)
                box.repaint();
        super.setVisible(visible);
    }

    /**
     * Indexes outside the board, such as the start plate's position, return the start square
     * instead of throwing.
     */
    private EnigmaSquare getSquare(int i) {
        try {
            return board[i];
        } catch (ArrayIndexOutOfBoundsException exception) {
            return this.start;
        }
    }

    /**
     * Undo, redo and reset only set the info text and delegate; squares and the history view
     * update through their observers.
     */
    public void undo() {
        this.info("Undoing");
        enigma.undo();
    }

    public void redo() {
        this.info("Redoing");
        enigma.redo();
    }

    public void reset() {
        this.info("Resetting");
        enigma.reset();
    }

    /**
     * Only History notifications are handled; each undo control is enabled exactly when the undo
     * stack is non-empty, and likewise for redo.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof History) {

            History history = (History) o;
            undoButton.setEnabled(history.undoLength() > 0);
            undoMenuItem.setEnabled(history.undoLength() > 0);
            redoButton.setEnabled(history.redoLength() > 0);
            redoMenuItem.setEnabled(history.redoLength() > 0);
            movementHistory.setText("▶" + history.toString());
        }
    }
}
