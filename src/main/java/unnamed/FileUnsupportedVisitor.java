package unnamed;

import com.belveren.common.model.request.parameter.FileParameter;

import java.io.File;

/** A visitor over a bit stream, which has no room for files. */
public abstract class FileUnsupportedVisitor extends ParameterVisitor<BitStream> {
    public FileUnsupportedVisitor(BitStream value) {
        super(value);
    }

    @Override
    public final void compileFile(FileParameter parameter) {
        throw new UnsupportedParameterException(parameter.getName());
    }

    @Override
    public final File getFile() {
        throw new UnsupportedParameterException(FileParameter.class);
    }
}
