package com.brabeza.ui;

import java.awt.FileDialog;
import java.io.File;

import javax.swing.JFileChooser;

class FileOpenTask implements Runnable {

    final AppContext owner;

    private static String[] strings = {
        decode("MY=\u0005tQ] 5RS" /* "lastOpenDir" */), decode("GQ\"\u0014\u0015NH+\u001f\u0015UQ:\u001d^" /* "file.open.title" */)
    };

    FileOpenTask(AppContext context) {
        owner = context;
    }

    public void run() {
        boolean verbose = Messages.verbose;
        if(AppUtils.isSystemLookAndFeel()) {
            FileDialog filedialog = new FileDialog(AppContext.mainFrame);
            filedialog.setFilenameFilter(new OpenFileNameFilter(this));
            filedialog.setTitle(Messages.getMessage(strings[1]));
            String directory = SettingsStore.getValue(strings[0]);
            if(directory != null && directory.length() > 0)
                filedialog.setDirectory(directory);
            filedialog.setVisible(true);
            if(null != filedialog.getFile()) {
                AppContext.setCurrentFile(filedialog.getDirectory() + filedialog.getFile());
                AppContext.setCurrentFile(owner.resolvePath(AppContext.getCurrentFile()));
                if(AppContext.getCurrentFile() == null) {
                    AppContext.getTimer().schedule(new RefreshTask(owner), 100L);
                    if(verbose)
                        owner.loadCurrentFile();
                } else {
                    owner.loadCurrentFile();
                }
            }
            if(!verbose)
                return;
        }
        JFileChooser jfilechooser = new JFileChooser();
        jfilechooser.setFileFilter(AppContext.useAlternateFilter() ? new AlternateFileFilter() : new StandardFileFilter());
        jfilechooser.setDialogTitle(Messages.getMessage(strings[1]));
        String startDirectory = SettingsStore.getValue(strings[0]);
        if(startDirectory != null && startDirectory.length() > 0)
            jfilechooser.setCurrentDirectory(new File(startDirectory));
        jfilechooser.addActionListener(new OpenFileChooserListener(this));
        jfilechooser.showOpenDialog(AppContext.mainFrame);
    }

    static void open(FileOpenTask task, File file) {
        task.openFile(file);
    }

    private void openFile(File file) {
        SettingsStore.setValue(strings[0], file.getParent());
        AppContext.setCurrentFile(file.getPath());
        AppContext.setCurrentFile(owner.resolvePath(AppContext.getCurrentFile()));
        if(AppContext.getCurrentFile() == null)
            AppContext.getTimer().schedule(new RefreshTask(owner), 100L);
        else
            owner.loadCurrentFile();
    }

    // XORs each character with a key that repeats every five positions
    private static String decode(String value) {
        char[] chars = value.toCharArray();
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 33;
                    break;
                case 1:
                    key = 56;
                    break;
                case 2:
                    key = 78;
                    break;
                case 3:
                    key = 113;
                    break;
                default:
                    key = 59;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }
}
