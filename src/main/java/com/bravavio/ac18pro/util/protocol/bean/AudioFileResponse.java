/*
 * Holds the list of audio files on a camera as nested classes. The levels run from the envelope
 * down to one record per file, and each field has a get/set pair. No field carries a
 * serialized-name mapping, so whatever fills this object must use these field names or call the
 * setters. Every value is kept as text.
 */
package com.bravavio.ac18pro.util.protocol.bean;

import java.util.List;

/**
 * Audio files kept on a camera (code 1083 reply): RESPONSE_PARAM/@FileCount with one RECORD_FILE
 * (FilePath, FileLength, FileDuration, UnicodeDesc) per file.
 */
public class AudioFileResponse {
    private XMLTOPSEEDTO xmlTopsee;

    public XMLTOPSEEDTO getXmlTopsee() {
        return xmlTopsee;
    }

    public void setXmlTopsee(XMLTOPSEEDTO xmlTopsee) {
        this.xmlTopsee = xmlTopsee;
    }

    /** One row of the file list screen: the file path and the name shown for it. */
    public static class DUserItem {
        public String devno;
        public String userid;
    }

    public static class XMLTOPSEEDTO {
        private MESSAGEBODYDTO messageBody;

        public MESSAGEBODYDTO getMessageBody() {
            return messageBody;
        }

        public void setMessageBody(MESSAGEBODYDTO messageBody) {
            this.messageBody = messageBody;
        }

        public static class MESSAGEBODYDTO {
            private RESPONSEPARAMDTO responseParam;

            public RESPONSEPARAMDTO getResponseParam() {
                return responseParam;
            }

            public void setResponseParam(RESPONSEPARAMDTO responseParam) {
                this.responseParam = responseParam;
            }

            public static class RESPONSEPARAMDTO {
                /**
                 * fileCount is text kept apart from recordFile, so it need not agree with the list
                 * size, and recordFile stays null until it is set.
                 */
                private String fileCount;
                private List<RECORDFILEDTO> recordFile;

                public String getFileCount() {
                    return fileCount;
                }

                public void setFileCount(String fileCount) {
                    this.fileCount = fileCount;
                }

                public List<RECORDFILEDTO> getRecordFile() {
                    return recordFile;
                }

                public void setRecordFile(List<RECORDFILEDTO> recordFile) {
                    this.recordFile = recordFile;
                }

                public static class RECORDFILEDTO {
                    /**
                     * filePath, fileLength and fileDuration are text, so any caller that needs
                     * numbers must parse them itself and handle values that are not numeric.
                     */
                    private String filePath;
                    private String fileLength;
                    private String fileDuration;
                    private String unicodeDesc;

                    public String getFilePath() {
                        return filePath;
                    }

                    public void setFilePath(String filePath) {
                        this.filePath = filePath;
                    }

                    public String getFileLength() {
                        return fileLength;
                    }

                    public void setFileLength(String fileLength) {
                        this.fileLength = fileLength;
                    }

                    public String getFileDuration() {
                        return fileDuration;
                    }

                    public void setFileDuration(String fileDuration) {
                        this.fileDuration = fileDuration;
                    }

                    public String getUnicodeDesc() {
                        return unicodeDesc;
                    }

                    public void setUnicodeDesc(String unicodeDesc) {
                        this.unicodeDesc = unicodeDesc;
                    }
                }
            }
        }
    }
}
